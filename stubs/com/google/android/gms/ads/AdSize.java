package com.google.android.gms.ads;

/**
 * Plain stand-in for the ads SDK's banner sizes, which are not served here.
 */
public final class AdSize {

    /**
     * The SDK's BANNER is 320 by 50 dp; this one has no size.
     */
    public static final AdSize BANNER = new AdSize();
}
