/*
 * Stand-in for the Google Mobile Ads SDK, which the registry does not serve: it serves no ad.
 * Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * An anchored banner as wide as asked, 50 dp high.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Height is fixed at 50 and the context is ignored; the SDK works the adaptive height out
        // from the device's screen.
        return new AdSize(width, 50);
    }
}
