// Stand-in for the image-effects helper: per-pixel colour effects that return a new bitmap, keep alpha and clamp to 0..255.
package a.g.b;

import android.graphics.Bitmap;

public final class f {
    private f() {
    }

    /** Writes the new red, green and blue of one pixel into out. */
    private interface Op {
        void apply(int r, int g, int b, double[] out);
    }

    private static Bitmap each(Bitmap src, Op op) {
        int w = src.getWidth(), h = src.getHeight();
        int[] p = new int[w * h];
        double[] o = new double[3];
        src.getPixels(p, 0, w, 0, 0, w, h);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            op.apply(c >> 16 & 0xff, c >> 8 & 0xff, c & 0xff, o);
            p[i] = (c & 0xff000000) | clamp(o[0]) << 16 | clamp(o[1]) << 8 | clamp(o[2]);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(p, 0, w, 0, 0, w, h);
        return out;
    }

    private static int clamp(double v) {
        long i = Math.round(v);
        return i < 0 ? 0 : (i > 255 ? 255 : (int) i);
    }

    /** Raises one channel (1 red, 2 green, 3 blue) by the given percent of its value. */
    public static Bitmap d(Bitmap src, int type, float percent) {
        double k = 1 + percent / 100.0;
        return each(src, (r, g, b, o) -> {
            o[0] = type == 1 ? r * k : r;
            o[1] = type == 2 ? g * k : g;
            o[2] = type == 3 ? b * k : b;
        });
    }

    /** Colour filter: each channel scaled by its value / 255. */
    public static Bitmap e(Bitmap src, int red, int green, int blue) {
        return each(src, (r, g, b, o) -> {
            o[0] = r * red / 255.0;
            o[1] = g * green / 255.0;
            o[2] = b * blue / 255.0;
        });
    }

    /** Lowers the colour depth: each channel rounded to the nearest multiple of offset. */
    public static Bitmap f(Bitmap src, int offset) {
        int s = Math.max(1, offset);
        return each(src, (r, g, b, o) -> {
            o[0] = Math.round((double) r / s) * s;
            o[1] = Math.round((double) g / s) * s;
            o[2] = Math.round((double) b / s) * s;
        });
    }

    /** Sepia-like toning: each channel is the pixel's grey plus depth times its factor. */
    public static Bitmap g(Bitmap src, int depth, double red, double green, double blue) {
        return each(src, (r, g, b, o) -> {
            double grey = 0.299 * r + 0.587 * g + 0.114 * b;
            o[0] = grey + depth * red;
            o[1] = grey + depth * green;
            o[2] = grey + depth * blue;
        });
    }
}
