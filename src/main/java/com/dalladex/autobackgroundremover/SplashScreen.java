package com.dalladex.autobackgroundremover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.eraser.AdInterstitialView;

/**
 * The launcher: loads the first interstitial ad and opens the main screen.
 */
public class SplashScreen extends Activity {
    // how often the camera and gallery hints were shown
    public static int launchCountA;
    /**
     * Static only, so both counts start from zero in each process.
     */
    public static int launchCountB;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Given the application context, so the ad is not tied to this activity, which finishes at
        // once.
        new AdInterstitialView(this).loadAd(getApplicationContext());
        startActivity(new Intent(this, ChooseOption.class));
        // Finished so that back from the main screen does not return here.
        finish();
    }
}
