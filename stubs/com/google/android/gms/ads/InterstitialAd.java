// Stand-in for the Google Mobile Ads SDK (not rebuilt here): an interstitial that loads only when a test calls finishLoadForTest, so the app never shows one on its own.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }

    /** A test's own call: ends the load as the SDK would, through the listener. */
    public void finishLoadForTest() {
        loaded = true;
        adListener.onAdLoaded();
    }
}
