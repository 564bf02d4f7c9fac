// Stand-in for the photo-filter library's curve knot: input level x maps to output level y (0..255).
package c.i.a.a;

public class a_2 {
    public final float x;
    public final float y;

    public a_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
