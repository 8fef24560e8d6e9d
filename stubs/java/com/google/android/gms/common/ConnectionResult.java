/*
 * Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services), whose
 * service app is not here. The status of a connection attempt: its code and an optional message.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;

    private final int statusCode;
    private final String message;

    public ConnectionResult(int statusCode) {
        this(statusCode, null, null);
    }

    /** The resolution is not kept: nothing here can start one. */
    public ConnectionResult(int statusCode, PendingIntent resolution, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getErrorCode() {
        return statusCode;
    }

    /** The message given with the result, or null. */
    public String getErrorMessage() {
        return message;
    }
}
