// Stand-in for the ad SDK's ad listener: callers override the callbacks; this stand-in never calls them.
package c.e.b.a.a;

public class b_2 {
    /** The ad was closed. */
    public void b() {
    }

    /** The ad failed to load. */
    public void c(int errorCode) {
    }
}
