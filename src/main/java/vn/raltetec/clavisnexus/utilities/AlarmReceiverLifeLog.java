package vn.raltetec.clavisnexus.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmReceiverLifeLog extends BroadcastReceiver {
    private final static String TAG = "LL24";
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(TAG, "OneSignal Notification Extender for LifeLog...");
        try {
            context.startService(new Intent(context, OneSignalNotificationExtender.class));
        } catch (IllegalStateException ex) {
            // From Android 8 an app in the background may not start a service; the next alarm
            // tries again.
        }
    }
}
