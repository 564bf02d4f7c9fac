// Part of the photo-filter stand-in: pixel helpers shared by its filters.
package c.i.a.b.b;

import android.graphics.Bitmap;

final class Px {
    private Px() {
    }

    static int[] read(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] p = new int[w * h];
        src.getPixels(p, 0, w, 0, 0, w, h);
        return p;
    }

    /** A new bitmap of the source's size holding the given pixels. */
    static Bitmap write(Bitmap src, int[] p) {
        int w = src.getWidth(), h = src.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(p, 0, w, 0, 0, w, h);
        return out;
    }

    static int clamp(float v) {
        int i = Math.round(v);
        return i < 0 ? 0 : (i > 255 ? 255 : i);
    }

    /** The colour with the alpha of c and the given channels, each clamped to 0..255. */
    static int argb(int c, float r, float g, float b) {
        return (c & 0xff000000) | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    static float grey(int c) {
        return 0.299f * (c >> 16 & 0xff) + 0.587f * (c >> 8 & 0xff) + 0.114f * (c & 0xff);
    }
}
