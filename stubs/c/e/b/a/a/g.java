// Stand-in for the ad SDK's banner view: no ad service here, nothing is ever shown; it only takes the ad size's height.
package c.e.b.a.a;

import android.content.Context;
import android.widget.FrameLayout;

public class g extends FrameLayout {
    private String adUnitId;
    private e adSize;
    private d_2 lastRequest;

    public g(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(e size) {
        adSize = size;
        setMinimumHeight(Math.round(size.heightDp * getResources().getDisplayMetrics().density));
    }

    /** Load: the request is kept, no ad ever arrives. */
    public void a(d_2 request) {
        lastRequest = request;
    }
}
