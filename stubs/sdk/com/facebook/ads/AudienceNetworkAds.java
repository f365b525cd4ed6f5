// Stand-in for the Audience Network SDK, which is not served here: no ad ever fills.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    /** Does nothing: there is no ad service to start. */
    public static void initialize(Context context) {
    }

    /** Always false: no separate ads process is ever started. */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
