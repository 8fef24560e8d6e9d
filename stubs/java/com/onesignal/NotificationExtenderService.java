/*
 * Stand-in for com.onesignal.NotificationExtenderService (OneSignal SDK 3.x, whose push service
 * is not here). A started Service: onStartCommand reads a received push from the String extra
 * EXTRA_PAYLOAD ("json_payload", a JSON object as described in OSNotificationPayload), hands it
 * to onNotificationProcessing on the main thread, and stops itself. Started without a payload
 * (as the app's hourly alarm does) it only stops itself. The subclass must be declared as a
 * <service> in the manifest.
 */
package com.onesignal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends Service {

    public static final String EXTRA_PAYLOAD = "json_payload";

    private static final String TAG = "NotificationExtender";

    /**
     * Handles one received push. Returning true means the app showed it itself.
     */
    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String json = intent == null ? null : intent.getStringExtra(EXTRA_PAYLOAD);
        if (json != null) {
            try {
                OSNotificationPayload payload = OSNotificationPayload.fromJson(new JSONObject(json));
                onNotificationProcessing(new OSNotificationReceivedResult(payload));
            } catch (JSONException e) {
                Log.w(TAG, "Unreadable push payload: " + e.getMessage());
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
