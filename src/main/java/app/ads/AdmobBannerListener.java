/*
 * Reacts to Google ads SDK banner events by logging them and toggling the visibility of the layout
 * passed to the constructor. Any failed load hides that layout with GONE, and a later successful
 * load shows it again, so its visibility follows the latest load result. AdsLoader.loadAdmobBanner
 * creates one of these for each banner it builds and passes it the same container that holds the
 * ad view.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

public final class AdmobBannerListener extends AdListener {
    /**
     * Kept because the SDK callbacks arrive with no view argument, so this is the only way they
     * can reach the container.
     */
    public final RelativeLayout bannerLayout;

    public AdmobBannerListener(RelativeLayout relativeLayout) {
        this.bannerLayout = relativeLayout;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        Log.e("Admob_Loaded_click", "---------------------------------");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // Codes 0 to 3 each get a named log line; any other value reaches the last branch, which
        // logs the raw number, so a code of 5 logs onAdFailedToLoad:5.
        if (errorCode == 3) {
            Log.e("ADMOB", "BANNER_ERROR_CODE_NO_FILL");
        } else if (errorCode == 0) {
            Log.e("ADMOB", "BANNER_ERROR_CODE_INTERNAL_ERROR");
        } else if (errorCode == 1) {
            Log.e("ADMOB", "BANNER_CODE_INVALID_REQUEST");
        } else if (errorCode == 2) {
            Log.e("ADMOB", "BANNER_ERROR_CODE_NETWORK_ERROR");
        } else {
            Log.e("ADMOB", "onAdFailedToLoad:" + errorCode);
        }
        // The banner container stops taking space after any failure, whatever the code.
        this.bannerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        Log.e("Admob_Touch", "===========");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.e("Admob_Loaded_notclick", "---------------------------------");
        // This undoes the hide from an earlier failed load.
        this.bannerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}
