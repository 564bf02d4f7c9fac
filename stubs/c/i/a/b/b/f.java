// Stand-in for the photo-filter library's vignette filter: darkens towards the corners, by 0 at the centre up to the given alpha at the corners.
package c.i.a.b.b;

import android.content.Context;
import android.graphics.Bitmap;

public class f implements c.i.a.b.a_2 {
    private final float alpha;

    public f(Context context, int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
    }

    @Override
    public Bitmap a(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] p = Px.read(bitmap);
        for (int y = 0; y < h; y++) {
            float dy = 2f * (y + 0.5f) / h - 1f;
            for (int x = 0; x < w; x++) {
                float dx = 2f * (x + 0.5f) / w - 1f;
                // 0 at the centre, 1 at the corners: black laid over with that share of alpha
                float keep = 1f - alpha * (dx * dx + dy * dy) / 2f / 255f;
                int c = p[y * w + x];
                p[y * w + x] = Px.argb(c, (c >> 16 & 0xff) * keep, (c >> 8 & 0xff) * keep, (c & 0xff) * keep);
            }
        }
        return Px.write(bitmap, p);
    }
}
