/*
 * Application subclass that sets up OneSignal push messaging and the app's notification channel
 * when the process starts, and exposes the OneSignal user id to other code.
 */
package vn.raltetec.clavisnexus.utilities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.onesignal.OneSignal;

import vn.raltetec.clavisnexus.R;

public class MyApplication extends MultiDexApplication {

    /**
     * Returns the OneSignal subscription user id, or an empty string when the lookup throws or the
     * id is null, so callers never get null.
     */
    public static String getOneSignalUserId() {
        String result = "";
        try {
            result = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
        } catch (Exception e) {
            Utils.log(e.getMessage());
        }
        if (result == null) {
            result = "";
        }
        return result;
    }

    public MyApplication() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Location prompting is off, pushes that arrive while the app is in front still show as
        // system notifications, and the device is unsubscribed when the user turns notifications
        // off.
        OneSignal.startInit(this)
                .autoPromptLocation(false)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        createNotificationChannel();
    }

    private void createNotificationChannel() {
        try {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = getString(R.string.channel_name);
                String description = getString(R.string.channel_description);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                // Uses Resource.CHANNEL_ID, the id that notifications must name on API 26 and
                // above to land in this channel.
                NotificationChannel channel = new NotificationChannel(Resource.CHANNEL_ID, name, importance);
                channel.setDescription(description);

                channel.setShowBadge(true);
                // Private visibility shows the notification on a secure lock screen but hides its
                // content.
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

                // Register the channel with the system; you can't change the importance
                // or other notification behaviors after this
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }
        } catch (Exception e) {
            Utils.log(e.getMessage());
        }
    }
}
