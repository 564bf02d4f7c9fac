// Stand-in for the photo-filter library's contrast filter: scales each channel about mid-grey (128).
package c.i.a.b.b;

import android.graphics.Bitmap;

public class c_2 implements c.i.a.b.a_2 {
    private final float contrast;

    public c_2(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public Bitmap a(Bitmap bitmap) {
        int[] p = Px.read(bitmap);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            p[i] = Px.argb(c, ((c >> 16 & 0xff) - 128) * contrast + 128,
                    ((c >> 8 & 0xff) - 128) * contrast + 128, ((c & 0xff) - 128) * contrast + 128);
        }
        return Px.write(bitmap, p);
    }
}
