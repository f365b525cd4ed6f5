// Stand-in for the Audience Network SDK, which is not served here: no ad ever fills.
package com.facebook.ads;

public final class AdSettings {

    private AdSettings() {
    }

    /** Does nothing: there is no ad service to tell. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
