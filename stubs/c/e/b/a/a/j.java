// Stand-in for the ad SDK's interstitial ad: no ad service here, nothing ever loads, so it never shows and never calls its listener.
package c.e.b.a.a;

import android.content.Context;

public class j {
    private final Context context;
    private String adUnitId;
    private d_2 lastRequest;
    private b_2 listener;

    public j(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void e(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Load: the request is kept, no ad ever arrives and no callback is made. */
    public void b(d_2 request) {
        lastRequest = request;
    }

    /** Is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Show: nothing was loaded, so nothing is shown. */
    public void f() {
    }

    /** Sets the listener. */
    public void c(b_2 listener) {
        this.listener = listener;
    }
}
