// Stand-in for the ad SDK's native-ad implementation: plain fields, empty unless set; c_4 holds the icon.
package c.e.b.a.e.a;

import android.graphics.drawable.Drawable;

public class j4 extends c.e.b.a.a.r.j {
    /** An ad's icon image. */
    public static class Icon {
        public final Drawable b;

        public Icon(Drawable drawable) {
            b = drawable;
        }
    }

    public Icon c_4;
    public String advertiser, body, callToAction, headline, price, store;
    public Double starRating;

    @Override
    public String b() {
        return advertiser;
    }

    @Override
    public String c() {
        return body;
    }

    @Override
    public String d() {
        return callToAction;
    }

    @Override
    public String e() {
        return headline;
    }

    @Override
    public String f() {
        return price;
    }

    @Override
    public Double g() {
        return starRating;
    }

    @Override
    public String h() {
        return store;
    }
}
