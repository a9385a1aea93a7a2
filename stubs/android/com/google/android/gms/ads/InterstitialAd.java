// Stand-in for the Google Mobile Ads SDK, which no registry serves: with no ad server an
// interstitial never loads, so isLoaded() answers false and there is nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
