/*
 * Shows the Facebook banner container when an ad loads. Errors, clicks and impressions are
 * ignored, so a failed load leaves the container's visibility exactly as it was.
 */
package app.ads;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public final class FacebookBannerListener implements AdListener {
    /**
     * Given by loadFbBanner, which passes the same layout the ad view was added to.
     */
    public final RelativeLayout bannerLayout;

    public FacebookBannerListener(RelativeLayout relativeLayout) {
        this.bannerLayout = relativeLayout;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        this.bannerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

}
