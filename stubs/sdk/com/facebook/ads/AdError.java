// Stand-in for the Audience Network SDK, which is not served here: no ad ever fills.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public final class AdError {

    /** The error every load fails with. */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    /**
     * Never read: unlike the SDK's AdError, this stub has no getErrorCode() or getErrorMessage().
     */
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** Answers later on the main looper with a no-fill error about the ad to the listener supplied by then. */
    static void answerNoFill(Ad ad, Supplier<? extends AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener.get();
            if (current != null) {
                current.onError(ad, NO_FILL);
            }
        });
    }
}
