// Stand-in for the Audience Network SDK, which is not served here: no ad ever fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** Never loads, so the getters below have no content to give and return null or false. */
public final class NativeAd implements Ad {

    private NativeAdListener adListener;

    /**
     * Ignores both arguments.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers later on the main looper with a no-fill error to the listener set by then. */
    public void loadAd() {
        AdError.answerNoFill(this, () -> adListener);
    }

    /**
     * Registers nothing, so no click or impression is ever reported, unlike the SDK.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView,
            List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}
