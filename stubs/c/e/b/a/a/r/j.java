// Stand-in for the ad SDK's native ad: the texts and rating an ad would carry (none ever arrives here).
package c.e.b.a.a.r;

public abstract class j {
    /** Advertiser. */
    public abstract String b();

    /** Body. */
    public abstract String c();

    /** Call to action. */
    public abstract String d();

    /** Headline. */
    public abstract String e();

    /** Price. */
    public abstract String f();

    /** Star rating. */
    public abstract Double g();

    /** Store. */
    public abstract String h();
}
