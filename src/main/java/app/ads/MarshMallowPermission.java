/*
 * Has no fields and no methods beyond a constructor with an empty body.
 */
package app.ads;

import android.app.Activity;

public class MarshMallowPermission {
    /**
     * The activity is neither stored nor used.
     */
    public MarshMallowPermission(Activity activity) {
    }
}
