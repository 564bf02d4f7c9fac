// Stand-in for the ad SDK's ad size: a width in dp and a fixed banner height of 50 dp.
package c.e.b.a.a;

import android.content.Context;

public class e {
    public final int widthDp;
    public final int heightDp;

    e(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** An adaptive banner size for the given width in dp. */
    public static e a(Context context, int widthDp) {
        return new e(Math.max(0, widthDp), 50);
    }
}
