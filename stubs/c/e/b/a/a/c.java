// Stand-in for the ad SDK's native-ad loader: no ad service here, it never delivers an ad.
package c.e.b.a.a;

import android.content.Context;

public class c {
    private final Context context;
    private final String adUnitId;
    private d_2 lastRequest;

    public c(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /** Load: the request is kept, no ad ever arrives. */
    public void a(d_2 request) {
        lastRequest = request;
    }
}
