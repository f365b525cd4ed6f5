// Stand-in for the OneSignal SDK, which is not served here: no push service is reached.
package com.onesignal;

import android.content.Context;

public final class OneSignal {

    public enum OSInFocusDisplayOption {
        /**
         * Only Notification; the SDK's enum also has None and InAppAlert.
         */
        Notification
    }

    private OneSignal() {
    }

    /**
     * Ignores context, unlike the SDK.
     */
    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** Keeps the options given to it; init() reaches no service. */
    public static final class Builder {

        private OSInFocusDisplayOption inFocusDisplayOption;
        private boolean unsubscribeWhenNotificationsAreDisabled;

        private Builder() {
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.inFocusDisplayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            this.unsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        /** Does nothing further: there is no push service to register with. */
        public void init() {
        }
    }
}
