// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    /**
     * Never read: loadAd here needs no unit id, which the SDK requires first.
     */
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers later on the main looper with a no-fill failure to the listener set by then. */
    public void loadAd(AdRequest request) {
        AdRequest.answerNoFill(() -> adListener);
    }

    /** Always false: no ad ever fills. */
    public boolean isLoaded() {
        return false;
    }

    /** Does nothing: there is never an ad to show. */
    public void show() {
    }
}
