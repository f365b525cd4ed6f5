/*
 * Swallows native ad load failures: nothing is logged, and the native container keeps whatever it
 * showed before.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

public final class AdmobFailListener extends AdListener {

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
