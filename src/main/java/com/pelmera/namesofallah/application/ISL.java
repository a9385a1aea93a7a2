package com.pelmera.namesofallah.application;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import timber.log.Timber;

/**
 * The application: loads the interstitial ad that every screen shows once it has loaded, and
 * plants Timber's debug tree so Timber.d reaches the log.
 */
public class ISL extends Application {
    public static InterstitialAd mInterstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
