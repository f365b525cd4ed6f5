// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad ever fills.
package com.google.android.gms.ads.formats;

/** Never instantiated here, since no native ad ever loads. */
public abstract class UnifiedNativeAd {

    /**
     * Lacks the SDK's other asset getters, such as getHeadline and getAdvertiser.
     */
    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
