/*
 * Stand-in for com.onesignal.OSPermissionSubscriptionState (OneSignal SDK 3.x, not usable here):
 * a snapshot holding the device's push subscription state.
 */
package com.onesignal;

public class OSPermissionSubscriptionState {

    private final OSSubscriptionState subscriptionStatus;

    OSPermissionSubscriptionState(OSSubscriptionState subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public OSSubscriptionState getSubscriptionStatus() {
        return subscriptionStatus;
    }
}
