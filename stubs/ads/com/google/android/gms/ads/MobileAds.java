/*
 * Stand-in for the Google Mobile Ads SDK, which the registry does not serve: it serves no ad.
 * Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Nothing to set up: no ad is ever served.
     */
    public static void initialize(Context context) {
    }
}
