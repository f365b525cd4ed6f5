// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {

    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers later on the main looper with a no-fill failure to the builder's ad listener. */
    public void loadAd(AdRequest request) {
        // Ignores the request, where the SDK fetches an ad for the builder's unit id.
        AdRequest.answerNoFill(() -> adListener);
    }

    public static final class Builder {

        private AdListener adListener;

        /**
         * Ignores context and adUnitId, unlike the SDK, which loads from that unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        /** Kept only for its shape: no native ad is ever delivered to it. */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
