// Stand-in for the photo-filter library's tone-curve filter: a monotone cubic curve through the knots, as a 256-entry table per channel.
package c.i.a.b.b;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.Comparator;

import c.i.a.a.a_2;

public class e implements c.i.a.b.a_2 {
    private final int[] rgb, red, green, blue;

    /** Each array of knots may be null: no curve for that channel. The rgb curve applies first, to all three. */
    public e(a_2[] rgbKnots, a_2[] redKnots, a_2[] greenKnots, a_2[] blueKnots) {
        rgb = table(rgbKnots);
        red = table(redKnots);
        green = table(greenKnots);
        blue = table(blueKnots);
    }

    /** Monotone cubic (Fritsch-Carlson) through the knots, flat outside them, clamped to 0..255. */
    static int[] table(a_2[] knots) {
        if (knots == null || knots.length == 0) {
            return null;
        }
        a_2[] k = knots.clone();
        Arrays.sort(k, Comparator.comparingDouble(q -> q.x));
        float[] xs = new float[k.length], ys = new float[k.length];
        int n = 0;
        for (a_2 q : k) {
            if (n > 0 && q.x == xs[n - 1]) {
                n--; // same x: the later knot wins
            }
            xs[n] = q.x;
            ys[n++] = q.y;
        }
        float[] d = new float[Math.max(0, n - 1)], m = new float[n];
        for (int i = 0; i < n - 1; i++) {
            d[i] = (ys[i + 1] - ys[i]) / (xs[i + 1] - xs[i]);
        }
        for (int i = 0; i < n; i++) {
            if (n == 1) {
                m[i] = 0;
            } else if (i == 0 || i == n - 1) {
                m[i] = d[i == 0 ? 0 : n - 2];
            } else {
                m[i] = d[i - 1] * d[i] <= 0 ? 0 : (d[i - 1] + d[i]) / 2;
            }
        }
        for (int i = 0; i < n - 1; i++) {
            if (d[i] == 0) {
                m[i] = 0;
                m[i + 1] = 0;
                continue;
            }
            float a = m[i] / d[i], b = m[i + 1] / d[i], s = a * a + b * b;
            if (s > 9) {
                float t = 3 / (float) Math.sqrt(s);
                m[i] = t * a * d[i];
                m[i + 1] = t * b * d[i];
            }
        }
        int[] table = new int[256];
        int seg = 0;
        for (int v = 0; v < 256; v++) {
            float y;
            if (v <= xs[0]) {
                y = ys[0];
            } else if (v >= xs[n - 1]) {
                y = ys[n - 1];
            } else {
                while (v > xs[seg + 1]) {
                    seg++;
                }
                float h = xs[seg + 1] - xs[seg], t = (v - xs[seg]) / h, t2 = t * t, t3 = t2 * t;
                y = (2 * t3 - 3 * t2 + 1) * ys[seg] + (t3 - 2 * t2 + t) * h * m[seg]
                        + (-2 * t3 + 3 * t2) * ys[seg + 1] + (t3 - t2) * h * m[seg + 1];
            }
            table[v] = Px.clamp(y);
        }
        return table;
    }

    private static int map(int[] t, int v) {
        return t == null ? v : t[v];
    }

    @Override
    public Bitmap a(Bitmap bitmap) {
        int[] p = Px.read(bitmap);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            int r = map(red, map(rgb, c >> 16 & 0xff));
            int g = map(green, map(rgb, c >> 8 & 0xff));
            int b = map(blue, map(rgb, c & 0xff));
            p[i] = (c & 0xff000000) | r << 16 | g << 8 | b;
        }
        return Px.write(bitmap, p);
    }
}
