package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Plain stand-in for the ads SDK's banner, which is not served here: an empty view that loads
 * nothing, shows nothing and takes no room.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The SDK's loadAd throws if the size or unit id was not set first; this empty body checks
     * nothing.
     */
    public void loadAd(AdRequest request) {
    }
}
