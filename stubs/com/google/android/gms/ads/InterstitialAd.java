package com.google.android.gms.ads;

import android.content.Context;

/**
 * Plain stand-in for the ads SDK's full-screen ad, which is not served here: it loads nothing, so
 * isLoaded() is always false and show() has nothing to show.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The SDK throws here when no ad unit id was set; this empty body accepts any state.
     */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
