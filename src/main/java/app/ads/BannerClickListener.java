/*
 * Logs a warning for each click on the empty overlay layout that loadAdmobBanner places in the
 * banner container.
 */
package app.ads;

import android.util.Log;
import android.view.View;

public final class BannerClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        Log.w("Clicked_Banner_Ads", "-------");
    }
}
