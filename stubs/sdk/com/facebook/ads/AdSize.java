// Stand-in for the Audience Network SDK, which is not served here: no ad ever fills.
package com.facebook.ads;

public final class AdSize {

    /**
     * Carries no height or width, unlike the SDK's.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
