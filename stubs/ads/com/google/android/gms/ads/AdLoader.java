/*
 * Stand-in for the Google Mobile Ads SDK, which the registry does not serve: it serves no ad.
 * Only the members that the app calls are here.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads native ads; every load reports failure to the listener given to the builder.
 */
public class AdLoader {
    final AdListener listener;

    private AdLoader(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdListener.postNoFill(this);
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener;
        private NativeAdOptions options;
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener) {
            this.adLoadedListener = adLoadedListener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Only the listener reaches the loader. The SDK's loader also uses the context, unit id,
         * options and loaded listener.
         */
        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
