// Stand-in for the Audience Network SDK, which is not served here: no ad ever fills.
package com.facebook.ads;

public final class AdError {

    /** The error every load fails with. */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
