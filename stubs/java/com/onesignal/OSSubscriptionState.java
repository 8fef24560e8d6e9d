/*
 * Stand-in for com.onesignal.OSSubscriptionState (OneSignal SDK 3.x, not usable here): the
 * device's player id, or null while OneSignal.startInit(...).init() has not run.
 */
package com.onesignal;

public class OSSubscriptionState {

    private final String userId;

    OSSubscriptionState(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
