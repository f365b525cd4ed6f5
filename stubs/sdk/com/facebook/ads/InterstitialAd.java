// Stand-in for the Audience Network SDK, which is not served here: no ad ever fills.
package com.facebook.ads;

import android.content.Context;

public final class InterstitialAd implements Ad {

    private InterstitialAdListener adListener;

    /**
     * Ignores context and placementId: no request is ever built from them, unlike the SDK.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers later on the main looper with a no-fill error to the listener set by then. */
    public void loadAd() {
        AdError.answerNoFill(this, () -> adListener);
    }

    /** Always false: no ad ever fills. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Does nothing and reports false: there is never an ad to show. */
    public boolean show() {
        return false;
    }

    /** Drops the listener, so a load still pending reports to no one. */
    public void destroy() {
        adListener = null;
    }
}
