// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad ever fills.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public final class AdRequest {

    /** The code every load fails with. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Answers later on the main looper with a no-fill failure to the listener supplied by then. */
    static void answerNoFill(Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener.get();
            if (current != null) {
                current.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static final class Builder {

        public Builder() {
        }

        /**
         * Always an empty request: this builder offers none of the SDK's options, such as
         * addTestDevice.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
