/*
 * Stand-in for com.onesignal.OneSignal (OneSignal SDK 3.x), whose real SDK needs
 * com.android.support and firebase-messaging (not served here) and talks to OneSignal's push
 * service (not here). startInit(Context)...init() registers this device locally: it gives it a
 * player id (a random UUID kept in the SharedPreferences file "onesignal_stand_in" under
 * "user_id"), which getPermissionSubscriptionState().getSubscriptionStatus().getUserId() returns
 * once init() ran (null before). Pushes arrive through the stand-in NotificationExtenderService.
 */
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OneSignal {

    /** How a push that arrives while the app is in front is shown. */
    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    static final String PREFS_NAME = "onesignal_stand_in";
    static final String KEY_USER_ID = "user_id";

    private static String userId;
    private static OSInFocusDisplayOption inFocusDisplayOption = OSInFocusDisplayOption.InAppAlert;
    private static boolean autoPromptLocation;
    private static boolean unsubscribeWhenNotificationsAreDisabled;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState(new OSSubscriptionState(userId));
    }

    public static class Builder {

        private final Context context;
        private boolean autoPromptLocation;
        private OSInFocusDisplayOption inFocusDisplayOption = OSInFocusDisplayOption.InAppAlert;
        private boolean unsubscribeWhenNotificationsAreDisabled;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** Whether to ask for the location permission on start; this stand-in never asks. */
        public Builder autoPromptLocation(boolean enable) {
            this.autoPromptLocation = enable;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.inFocusDisplayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            this.unsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        /**
         * Applies the settings and registers the device: the stored player id is read, or made
         * and stored on the first run.
         */
        public void init() {
            OneSignal.autoPromptLocation = autoPromptLocation;
            OneSignal.inFocusDisplayOption = inFocusDisplayOption;
            OneSignal.unsubscribeWhenNotificationsAreDisabled = unsubscribeWhenNotificationsAreDisabled;

            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String id = prefs.getString(KEY_USER_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_USER_ID, id).apply();
            }
            userId = id;
        }
    }
}
