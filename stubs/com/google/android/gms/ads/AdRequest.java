package com.google.android.gms.ads;

/**
 * Plain stand-in for the ads SDK's ad request, which is not served here: it carries nothing.
 */
public final class AdRequest {

    /**
     * Only build() exists here; the SDK's Builder also offers setters such as addKeyword.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
