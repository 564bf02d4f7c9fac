// Stand-in for the photo-filter library's colour-overlay filter: adds depth times each factor to its channel.
package c.i.a.b.b;

import android.graphics.Bitmap;

public class b_2 implements c.i.a.b.a_2 {
    private final float addR, addG, addB;

    public b_2(int depth, float red, float green, float blue) {
        addR = depth * red;
        addG = depth * green;
        addB = depth * blue;
    }

    @Override
    public Bitmap a(Bitmap bitmap) {
        int[] p = Px.read(bitmap);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            p[i] = Px.argb(c, (c >> 16 & 0xff) + addR, (c >> 8 & 0xff) + addG, (c & 0xff) + addB);
        }
        return Px.write(bitmap, p);
    }
}
