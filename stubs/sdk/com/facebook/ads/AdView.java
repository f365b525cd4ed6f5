// Stand-in for the Audience Network SDK, which is not served here: no ad ever fills.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    private AdListener adListener;

    /**
     * Ignores placementId and adSize, so nothing is requested or laid out.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers later on the main looper with a no-fill error to the listener set by then. */
    public void loadAd() {
        AdError.answerNoFill(this, () -> adListener);
    }
}
