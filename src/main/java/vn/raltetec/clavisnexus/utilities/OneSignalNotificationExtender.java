/*
 * OneSignal service hook that builds the app's own notification from each received payload through
 * Utils.createNewNotification; returning true tells OneSignal not to display its default
 * notification.
 */
package vn.raltetec.clavisnexus.utilities;

import android.content.Context;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

public class OneSignalNotificationExtender extends NotificationExtenderService {


    public OneSignalNotificationExtender() {
        super();
    }

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        Context context = getApplicationContext();

        Utils.createNewNotification(receivedResult.payload, context);

        return true;
    }
}
