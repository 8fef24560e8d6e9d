/*
 * Stand-in for com.onesignal.OSNotificationPayload (OneSignal SDK 3.x, not usable here): the
 * content of a received push. Read from the JSON object that the stand-in
 * NotificationExtenderService gets: {"notificationID": "...", "title": "...", "body": "...",
 * "additionalData": {...}}; a missing text is null, missing additionalData is null.
 */
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {

    public String notificationID;
    public String title;
    public String body;
    public JSONObject additionalData;

    static OSNotificationPayload fromJson(JSONObject json) {
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.notificationID = optString(json, "notificationID");
        payload.title = optString(json, "title");
        payload.body = optString(json, "body");
        payload.additionalData = json.optJSONObject("additionalData");
        return payload;
    }

    private static String optString(JSONObject json, String name) {
        return json.isNull(name) ? null : json.optString(name);
    }
}
