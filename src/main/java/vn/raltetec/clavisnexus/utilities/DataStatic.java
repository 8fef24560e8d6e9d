/*
 * Keeps process-wide static state: the signed-in user and unread-notification count, cached in
 * memory and mirrored in TinyDB; a counter of started activities; the built and latest known app
 * version; and the credentials stored for fingerprint login. getLocalDataToCached refills the
 * memory cache from TinyDB, for example after the process restarts. clearAllCached and logOut wipe
 * both stores but keep the fingerprint credentials.
 */
package vn.raltetec.clavisnexus.utilities;

import android.content.Context;
import android.text.TextUtils;

import vn.raltetec.clavisnexus.database.TinyDB;
import vn.raltetec.clavisnexus.model.UserModel;

public class DataStatic {

    /**
     * Raised by activityStarted and lowered by activityStopped, so the calls must pair up, because
     * isAppStarted only checks whether the count is above zero.
     */
    private static int sActiveActivities = 0;
    private static int versionCode = 37;
    private static String versionName = "2.7.4";
    private static UserModel CurrentUser;
    private static int TotalUnreadNotification;
    /**
     * Starts equal to the built version, 37, so until the server reports a newer one the latest
     * and installed versions compare equal.
     */
    private static int latestVersionCode = versionCode;

    private static String latestVersionName = versionName;

    private static String releaseNote = "";

    public static String getReleaseNote() {
        return releaseNote;
    }

    public static void setReleaseNote(String releaseNote) {
        DataStatic.releaseNote = releaseNote;
    }
    public static void activityStarted(Context ctx) {
        sActiveActivities++;
    }

    public static void activityStopped(Context ctx) {
        sActiveActivities--;
    }

    public static boolean isAppStarted() {
        return sActiveActivities > 0;
    }

    public static void clearAllCached(final Context context) {
        CurrentUser = null;
        TotalUnreadNotification = 0;

        // Remove information at local database
        TinyDB tinydb = new TinyDB(context);
        // Read before the clear because tinydb.clear() removes these keys too; they are written
        // back right after.
        String userNameWithFP = getUsernameWithFingerprintID(context);
        String passwordWithFP = getPasswordWithFingerprintID(context);
        tinydb.clear();

        // Keep the username + password used with fingerprint
        if (!TextUtils.isEmpty(userNameWithFP)) {
            // The password is restored only when a username was stored, so an empty username drops
            // both.
            setUsernameWithFingerprintID(userNameWithFP, context);
            setPasswordWithFingerprintID(passwordWithFP, context);
        }
    }

    public static boolean getLocalDataToCached(final Context context) {

        try {
            TinyDB tinydb = new TinyDB(context);

            // Null here means no user was saved, and the method returns false without touching the
            // in-memory cache; any exception while reading is logged and also yields false.
            Object userObj = tinydb.getObject("USER", UserModel.class);

            if (userObj != null) {
                CurrentUser = (UserModel) userObj;
                TotalUnreadNotification = tinydb.getInt(Resource.X_UNREAD_NOTIFICATIONS);

                return true;
            } else {

                return false;
            }
        } catch (Exception e) {
            Utils.log(e.getMessage());
            return false;
        }
    }

    public static void setCurrentUser(UserModel user, final Context context) {
        CurrentUser = user;

        // Save to local database
        new TinyDB(context).putObject("USER", user);
    }

    public static UserModel getCurrentUser() {
        return CurrentUser;
    }

    public static String getCurrentSessionToken() {
        // Returns an empty string rather than null when no user is cached.
        return getCurrentUser() != null ? getCurrentUser().getSessionToken() : "";
    }

    public static int getTotalUnreadNotification() {
        return TotalUnreadNotification;
    }

    public static void setTotalUnreadNotification(int totalUnreadNotification) {
        TotalUnreadNotification = totalUnreadNotification;
    }

    public static void logOut(final Context context) {
        clearAllCached(context);
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static int getLatestVersionCode() {
        return latestVersionCode;
    }

    public static void setLatestVersionCode(int latestVersionCode) {
        // Values of zero or below are ignored, keeping the previous latest version code.
        if(latestVersionCode > 0){
            DataStatic.latestVersionCode = latestVersionCode;
        }
    }

    public static String getLatestVersionName() {
        return latestVersionName;
    }

    public static void setLatestVersionName(String latestVersionName) {
        DataStatic.latestVersionName = latestVersionName;
    }

    //region Fingerprint

    public static void setUsernameWithFingerprintID(String username, final Context context) {
        new TinyDB(context).putString("UsernameWithFingerprintID", username);
    }

    public static String getUsernameWithFingerprintID(final Context context) {

        return new TinyDB(context).getString("UsernameWithFingerprintID");

    }

    public static void setPasswordWithFingerprintID(String password, final Context context) {
        new TinyDB(context).putString("PasswordWithFingerprintID", password);
    }

    public static String getPasswordWithFingerprintID(final Context context) {
        return new TinyDB(context).getString("PasswordWithFingerprintID");
    }

    //endregion
}
