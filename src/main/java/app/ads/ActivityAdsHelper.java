package app.ads;

import android.app.Activity;

public class ActivityAdsHelper {
    /**
     * The activity is neither stored nor used.
     */
    public ActivityAdsHelper(Activity activity) {
    }
}
