package app.eraser;

import android.content.Context;

import com.dalladex.autobackgroundremover.R;

import c.e.b.a.a.d_2;
import c.e.b.a.a.j;

/**
 * Loads the interstitial ad that the screens show when it reports that it has loaded.
 */
public class AdInterstitialView {
    /**
     * Static, so other screens reach the ad without this object; each loadAd call replaces it.
     */
    public static j interstitialAd;
    public final Context context;

    public AdInterstitialView(Context context) {
        this.context = context;
    }

    /**
     * Builds with the context passed here, not the one kept by the constructor.
     */
    public void loadAd(Context context) {
        j ad = new j(context);
        ad.e(context.getString(R.string.interstitial_ad_unit_id));
        ad.b(new d_2.a_2().b());
        interstitialAd = ad;
    }
}
