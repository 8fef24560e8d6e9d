/*
 * Stand-in for com.onesignal.OSNotificationReceivedResult (OneSignal SDK 3.x, not usable here):
 * what NotificationExtenderService.onNotificationProcessing receives, the push's payload.
 */
package com.onesignal;

public class OSNotificationReceivedResult {

    public OSNotificationPayload payload;

    OSNotificationReceivedResult(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
