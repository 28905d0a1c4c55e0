/*
 * Stand-in for the Google Mobile Ads SDK, which the registry does not serve: it serves no ad.
 * Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Callbacks of an ad load; every load of the stand-in ends in onAdFailedToLoad.
 */
public abstract class AdListener {
    /** The SDK's code for "no ad to show". */
    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    /**
     * Reports "no fill" on the main thread, as the SDK reports load results, reading the listener
     * only when the message runs, so a listener set just after loadAd still hears it.
     */
    static void postNoFill(final Object owner) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = owner instanceof InterstitialAd ? ((InterstitialAd) owner).listener
                        : ((AdLoader) owner).listener;
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
