// Stand-in for the photo-filter library's filter interface.
package c.i.a.b;

import android.graphics.Bitmap;

public interface a_2 {
    /** Returns a new, filtered bitmap; the input is left as it is. */
    Bitmap a(Bitmap bitmap);
}
