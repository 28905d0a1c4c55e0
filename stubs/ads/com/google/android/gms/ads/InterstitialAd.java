/*
 * Stand-in for the Google Mobile Ads SDK, which the registry does not serve: it serves no ad.
 * Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads: isLoaded stays false and show does nothing.
 */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK throws if no ad unit ID is set before loading; this stub does not check.
     */
    public void loadAd(AdRequest request) {
        AdListener.postNoFill(this);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
