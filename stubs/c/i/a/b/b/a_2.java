// Stand-in for the photo-filter library's brightness filter: adds the value to R, G and B.
package c.i.a.b.b;

import android.graphics.Bitmap;

public class a_2 implements c.i.a.b.a_2 {
    private final int value;

    public a_2(int value) {
        this.value = value;
    }

    @Override
    public Bitmap a(Bitmap bitmap) {
        int[] p = Px.read(bitmap);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            p[i] = Px.argb(c, (c >> 16 & 0xff) + value, (c >> 8 & 0xff) + value, (c & 0xff) + value);
        }
        return Px.write(bitmap, p);
    }
}
