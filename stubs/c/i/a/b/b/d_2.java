// Stand-in for the photo-filter library's saturation filter: scales each channel's distance from the pixel's grey.
package c.i.a.b.b;

import android.graphics.Bitmap;

public class d_2 implements c.i.a.b.a_2 {
    private final float saturation;

    public d_2(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public Bitmap a(Bitmap bitmap) {
        int[] p = Px.read(bitmap);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            float g = Px.grey(c);
            p[i] = Px.argb(c, g + ((c >> 16 & 0xff) - g) * saturation,
                    g + ((c >> 8 & 0xff) - g) * saturation, g + ((c & 0xff) - g) * saturation);
        }
        return Px.write(bitmap, p);
    }
}
