/*
 * Stand-in for the Google Mobile Ads SDK, which the registry does not serve: it serves no ad.
 * Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
