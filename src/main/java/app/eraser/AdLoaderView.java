package app.eraser;

import android.app.Activity;

import com.dalladex.autobackgroundremover.R;
import com.photo.editor.ads.NativeAdHolder;

import c.e.b.a.a.c;
import c.e.b.a.a.d_2;

/**
 * Starts a native-ad load; the loader is kept in NativeAdHolder for the editor's exit panel.
 */
public class AdLoaderView {
    public final Activity activity;

    public AdLoaderView(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the loader held in NativeAdHolder on every call, using this activity rather than
     * the field.
     */
    public void loadNativeAd(Activity activity) {
        NativeAdHolder.adLoader = new c(activity, activity.getString(R.string.native_ad_unit_id));
        NativeAdHolder.adLoader.a(new d_2.a_2().b());
    }
}
