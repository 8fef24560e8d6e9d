package vn.raltetec.clavisnexus.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.onesignal.OSNotificationPayload;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.login.LoginActivity;
import vn.raltetec.clavisnexus.activities.base.MainActivity;
import vn.raltetec.clavisnexus.activities.splashscreen.SplashScreenActivity;
import vn.raltetec.clavisnexus.database.TinyDB;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.model.MobileVersionModel;
import vn.raltetec.clavisnexus.model.NotificationModel;
import vn.raltetec.clavisnexus.service.RestService;

/**
 * Shared helpers of the screens: request bodies and replies, error reporting, dialogs, dates,
 * images, notifications and app version.
 */
public class Utils {

    private static final String TAG = "Utils";
    private static final String PLATFORM = "Android";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson gson = new Gson();

    // Request code of the camera permission asked for the scanner; the scanning screens match it
    // in onRequestPermissionsResult.
    public static final int REQUEST_CAMERA_PERMISSION = 1;

    //region Log

    public static void log(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    //endregion

    //region Request / response

    /**
     * The map as a JSON request body. Null values are left out.
     */
    public static RequestBody getRequestBody(Map<String, Object> params) {
        return RequestBody.create(JSON, gson.toJson(params));
    }

    /**
     * Reads RetData, which Gson left as its generic tree (LinkedTreeMap / ArrayList / Double /
     * String / Boolean), again as the given type. Callers cast the result.
     */
    public static Object Deserialize(Object retData, Type type) {
        return gson.fromJson(gson.toJson(retData), type);
    }

    //endregion

    //region Errors and dialogs

    /**
     * Reports a failed call. An expired session signs the user out and opens the login screen; a
     * required update asks to open the store; anything else shows the message in an alert.
     */
    public static void checkError(final Context context, final String message, final int code) {
        log(code + ": " + message);
        if (context == null) {
            return;
        }
        runOnMainThread(() -> {
            try {
                if (code == Resource.ReturnCode.TokenExpired.getValue()
                        || code == Resource.ReturnCode.RefreshTokenExpired.getValue()) {
                    DataStatic.logOut(context);
                    if (!TextUtils.isEmpty(message)) {
                        showToast(context, message);
                    }
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                } else if (code == Resource.ReturnCode.RequiredUpdateNewVersion.getValue()) {
                    showRequiredUpdate(context, message);
                } else {
                    showAlertDialog(context, TextUtils.isEmpty(message)
                            ? context.getString(R.string.common_unexpected_error) : message);
                }
            } catch (Exception ex) {
                log(ex.getMessage());
            }
        });
    }

    /**
     * A progress dialog with a "please wait" text; the caller shows and dismisses it.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.common_please_wait));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public static void showToast(final Context context, final String message) {
        if (context == null) {
            return;
        }
        runOnMainThread(() -> Toast.makeText(context, String.valueOf(message), Toast.LENGTH_SHORT).show());
    }

    public static void showToast(Context context, int messageResId) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(messageResId));
    }

    /**
     * An alert with the app name as title, the message and an OK button. Without a live activity
     * the message is shown as a toast.
     */
    public static void showAlertDialog(Context context, String message) {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            showToast(context, message);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.common_ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void showAlertDialog(Context context, int messageResId) {
        showAlertDialog(context, context.getString(messageResId));
    }

    /**
     * An alert with the message and an OK button.
     */
    public static void showAlert(Context context, String message) {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            showToast(context, message);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.common_ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void showAlertNoInternet(Context context) {
        showAlertDialog(context, context.getString(R.string.common_no_internet));
    }

    /**
     * A question with two buttons. An empty button text means OK, resp. Cancel.
     */
    public static void showConfirmMessageOKCancel(Context context, String message, String okText, String cancelText,
                                                  DialogInterface.OnClickListener okListener,
                                                  DialogInterface.OnClickListener cancelListener) {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(okText)) {
            okText = context.getString(R.string.common_ok);
        }
        if (TextUtils.isEmpty(cancelText)) {
            cancelText = context.getString(R.string.common_cancel);
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener)
                .show();
    }

    public static void showConfirmMessageOKCancel(Context context, int messageResId, String okText, String cancelText,
                                                  DialogInterface.OnClickListener okListener,
                                                  DialogInterface.OnClickListener cancelListener) {
        showConfirmMessageOKCancel(context, context.getString(messageResId), okText, cancelText, okListener, cancelListener);
    }

    private static void showRequiredUpdate(final Context context, String message) {
        final Activity activity = findActivity(context);
        if (TextUtils.isEmpty(message)) {
            message = context.getString(R.string.common_new_update_available,
                    String.format("%s (%s)", DataStatic.getLatestVersionName(), DataStatic.getLatestVersionCode()));
        }
        if (activity == null || activity.isFinishing()) {
            showToast(context, message);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.common_ok, (dialog, which) -> {
                    dialog.dismiss();
                    checkAppNewVersion(activity);
                })
                .show();
    }

    //endregion

    //region Activities, views, keyboard, screen

    /**
     * The activity that a view belongs to, or null.
     */
    public static Activity getActivity(View view) {
        return view == null ? null : findActivity(view.getContext());
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Opens the screen, the scanner, once the camera may be used; otherwise asks for the camera
     * permission with REQUEST_CAMERA_PERMISSION, and the screen's onRequestPermissionsResult opens it.
     */
    public static void launchActivity(Context context, Activity activity, Class<?> activityClass) {
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            context.startActivity(new Intent(context, activityClass));
        }
    }

    //endregion

    //region Dates (server times are epoch seconds)

    /**
     * "yyyy-MM-dd" from a year, a zero-based month and a day, e.g. (2024, 2, 5) gives
     * "2024-03-05".
     */
    public static String getDateFormat(int year, int month, int dayOfMonth) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
    }

    /**
     * "HH:mm", e.g. (8, 5) gives "08:05".
     */
    public static String getTimeFormat(int hourOfDay, int minute) {
        return String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
    }

    /**
     * The date in the given pattern, in the app's language; "" for no date.
     */
    public static String getDateFormat(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String convertDateToStringByFormat(Date date, String format) {
        return getDateFormat(date, format);
    }

    /**
     * The Date of epoch seconds, or null for none.
     */
    public static Date getDateFromUnixTimestamp(Long timestamp) {
        if (timestamp == null) {
            return null;
        }
        return new Date(timestamp * 1000L);
    }

    /**
     * One field of the date as a number, e.g. "dd", "MM" (one-based) or "yyyy".
     */
    public static int getCalendarByFormat(Date date, String format) {
        return Integer.parseInt(new SimpleDateFormat(format, Locale.US).format(date));
    }

    /**
     * The current time in epoch seconds, as the server's times are.
     */
    public static long getCurrentLongDate() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * The current time in epoch seconds.
     */
    public static long getCurrentLongDateBySecond() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * A time range as text: "dd-MM-yyyy HH:mm - HH:mm" within one day, else both ends in full.
     */
    public static String normalizeFromTimeAndToTime(Date fromTime, Date toTime) {
        String format = "dd-MM-yyyy HH:mm";
        String from = getDateFormat(fromTime, format);
        if (toTime == null) {
            return from;
        }
        if (fromTime != null) {
            Calendar calFrom = Calendar.getInstance();
            calFrom.setTime(fromTime);
            Calendar calTo = Calendar.getInstance();
            calTo.setTime(toTime);
            if (calFrom.get(Calendar.YEAR) == calTo.get(Calendar.YEAR)
                    && calFrom.get(Calendar.DAY_OF_YEAR) == calTo.get(Calendar.DAY_OF_YEAR)) {
                return from + " - " + getDateFormat(toTime, "HH:mm");
            }
        }
        return from + " - " + getDateFormat(toTime, format);
    }

    //endregion

    //region Images

    /**
     * Reads an image file, scaled down to fit maxWidth x maxHeight; null when it cannot be read.
     */
    public static Bitmap getBitmapFromFile(Context context, String filePath, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);

            int sampleSize = 1;
            if (options.outWidth > 0 && options.outHeight > 0) {
                while (options.outWidth / (sampleSize * 2) >= maxWidth
                        && options.outHeight / (sampleSize * 2) >= maxHeight) {
                    sampleSize *= 2;
                }
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;

            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            if (bitmap == null) {
                return null;
            }
            return scaleDown(bitmap, maxWidth, maxHeight);
        } catch (Exception | OutOfMemoryError ex) {
            log(ex.getMessage());
            return null;
        }
    }

    /**
     * The image as JPEG bytes, at most IMAGE_UPLOAD_MAX_WIDTH x IMAGE_UPLOAD_MAX_HEIGHT; null on
     * failure.
     */
    public static byte[] getBytesFromBitmapFile(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            Bitmap scaled = scaleDown(bitmap, Resource.IMAGE_UPLOAD_MAX_WIDTH, Resource.IMAGE_UPLOAD_MAX_HEIGHT);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            if (!scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
                return null;
            }
            return stream.toByteArray();
        } catch (Exception | OutOfMemoryError ex) {
            log(ex.getMessage());
            return null;
        }
    }

    public static String getStringBase64FromBytes(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Points an image URL at the configured server: its scheme, host and port become those of the
     * server address, e.g. "http://10.0.0.5:80/images/a.png" with server "http://localhost:8080/"
     * gives "http://localhost:8080/images/a.png". Other texts are returned as they are.
     */
    public static String debugModeChangeServerIP(String url) {
        String baseUrl = RestService.getCurrentBaseUrl();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(baseUrl)) {
            return url;
        }
        try {
            Uri image = Uri.parse(url);
            Uri server = Uri.parse(baseUrl);
            String scheme = image.getScheme();
            if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))
                    || TextUtils.isEmpty(image.getEncodedAuthority())
                    || server.getScheme() == null || TextUtils.isEmpty(server.getEncodedAuthority())) {
                return url;
            }
            return image.buildUpon()
                    .scheme(server.getScheme())
                    .encodedAuthority(server.getEncodedAuthority())
                    .build()
                    .toString();
        } catch (Exception ex) {
            log(ex.getMessage());
            return url;
        }
    }

    //endregion

    //region Internet

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Tells the user when there is no connection.
     */
    public static void checkInternet(Activity activity) {
        if (!checkInternetConnection(activity)) {
            showAlertNoInternet(activity);
        }
    }

    //endregion

    //region Notifications

    /**
     * Turning notifications on or off is done in the system's notification settings of the app.
     */
    public static void toggleNotification(Activity activity) {
        openNotificationSetting(activity);
    }

    /**
     * Opens the system's notification settings of this app.
     */
    public static void openNotificationSetting(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Loads the signed-in user's notifications and keeps the number of unread ones (status New or
     * Delivered) in DataStatic and in TinyDB; the drawer badge shows it. In the background,
     * errors are only logged.
     */
    public static void getNotifications(final Activity activity, final boolean isBackground) {
        try {
            RequestBody body = getRequestBody(new HashMap<>());
            new RestService(activity).getApiUserService().GetNotifications(body).enqueue(new Callback<APIResponseModel>() {
                @Override
                public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                    try {
                        if (response.body() != null && response.body().getRetStatus()) {
                            List<NotificationModel> list = (List<NotificationModel>) Deserialize(response.body().getRetData(),
                                    new TypeToken<List<NotificationModel>>() {
                                    }.getType());
                            int unread = 0;
                            if (list != null) {
                                for (NotificationModel model : list) {
                                    if (model != null && isUnread(model.getStatus())) {
                                        unread++;
                                    }
                                }
                            }
                            DataStatic.setTotalUnreadNotification(unread);
                            new TinyDB(activity).putInt(Resource.X_UNREAD_NOTIFICATIONS, unread);
                        } else if (response.body() != null) {
                            reportError(activity, isBackground, response.body().getRetMessage(), response.body().getRetCode());
                        } else {
                            reportError(activity, isBackground, response.message(), Resource.ReturnCode.Error.getValue());
                        }
                    } catch (Exception ex) {
                        reportError(activity, isBackground, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
                    }
                }

                @Override
                public void onFailure(Call<APIResponseModel> call, Throwable t) {
                    reportError(activity, isBackground, t.getMessage(), Resource.ReturnCode.Error.getValue());
                }
            });
        } catch (Exception ex) {
            reportError(activity, isBackground, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
        }
    }

    private static boolean isUnread(String status) {
        if (status == null) {
            return false;
        }
        String value = status.trim();
        if (value.equalsIgnoreCase(Resource.NotificationStatus.New.getStringValue())
                || value.equalsIgnoreCase(Resource.NotificationStatus.Delivered.getStringValue())) {
            return true;
        }
        try {
            int code = (int) Double.parseDouble(value);
            return code == Resource.NotificationStatus.New.getValue()
                    || code == Resource.NotificationStatus.Delivered.getValue();
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * Shows a pushed notification. Its tap carries the extras NOTIFICATION_ID,
     * NOTIFICATION_ACTION_TYPE and NOTIFICATION_OBJECT_TYPE, read from the same keys of the push's
     * additional data: while the app is started it sends GO_TO_NOTIFICATION to the open
     * MainActivity (this app only), otherwise it opens the app through the splash screen.
     */
    public static void createNewNotification(OSNotificationPayload payload, Context context) {
        if (payload == null || context == null) {
            return;
        }
        try {
            JSONObject data = payload.additionalData;
            int id = data != null ? data.optInt(Resource.EXTRA_BUNDLE_NOTIFICATION_ID, 0) : 0;
            int actionType = data != null ? data.optInt(Resource.EXTRA_BUNDLE_NOTIFICATION_ACTION_TYPE, 0) : 0;
            int objectType = data != null ? data.optInt(Resource.EXTRA_BUNDLE_NOTIFICATION_OBJECT_TYPE, 0) : 0;

            boolean appStarted = DataStatic.isAppStarted();
            Intent intent = appStarted
                    ? new Intent(MainActivity.GO_TO_NOTIFICATION).setPackage(context.getPackageName())
                    : new Intent(context, SplashScreenActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(Resource.EXTRA_BUNDLE_NOTIFICATION_ID, id);
            intent.putExtra(Resource.EXTRA_BUNDLE_NOTIFICATION_ACTION_TYPE, actionType);
            intent.putExtra(Resource.EXTRA_BUNDLE_NOTIFICATION_OBJECT_TYPE, objectType);

            // Each notification has its own id, so each keeps its own extras.
            int notificationId = id > 0 ? id : (int) (System.currentTimeMillis() & 0x7fffffff);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pendingIntent = appStarted
                    ? PendingIntent.getBroadcast(context, notificationId, intent, flags)
                    : PendingIntent.getActivity(context, notificationId, intent, flags);

            String title = TextUtils.isEmpty(payload.title) ? context.getString(R.string.app_name) : payload.title;
            String body = payload.body == null ? "" : payload.body;
            int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info;

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Resource.CHANNEL_ID)
                    .setSmallIcon(icon)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.notify(notificationId, builder.build());
            }
        } catch (Exception ex) {
            log(ex.getMessage());
        }
    }

    //endregion

    //region App version

    /**
     * Loads the newest app version for Android and keeps it in DataStatic (Settings shows a
     * new-version row from it). A newer build that is required asks to update. In the background,
     * errors are only logged.
     */
    public static void getLatestVersion(final Activity activity, final boolean isBackground) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("Platform", PLATFORM);
            new RestService(activity).getApiUserService().GetLatestVersion(getRequestBody(params)).enqueue(new Callback<APIResponseModel>() {
                @Override
                public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                    try {
                        if (response.body() != null && response.body().getRetStatus()) {
                            MobileVersionModel model = (MobileVersionModel) Deserialize(response.body().getRetData(), MobileVersionModel.class);
                            if (model != null) {
                                DataStatic.setLatestVersionCode(model.getBuild());
                                if (!TextUtils.isEmpty(model.getVersion())) {
                                    DataStatic.setLatestVersionName(model.getVersion());
                                }
                                DataStatic.setReleaseNote(model.getReleaseNote() == null ? "" : model.getReleaseNote());

                                if (model.isRequireUpdate() && model.getBuild() > DataStatic.getVersionCode()) {
                                    showRequiredUpdate(activity, null);
                                }
                            }
                        } else if (response.body() != null) {
                            reportError(activity, isBackground, response.body().getRetMessage(), response.body().getRetCode());
                        } else {
                            reportError(activity, isBackground, response.message(), Resource.ReturnCode.Error.getValue());
                        }
                    } catch (Exception ex) {
                        reportError(activity, isBackground, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
                    }
                }

                @Override
                public void onFailure(Call<APIResponseModel> call, Throwable t) {
                    reportError(activity, isBackground, t.getMessage(), Resource.ReturnCode.Error.getValue());
                }
            });
        } catch (Exception ex) {
            reportError(activity, isBackground, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
        }
    }

    /**
     * Opens the app's page in the store app, or on the store's web site when no store app is
     * there.
     */
    public static void checkAppNewVersion(Context context) {
        String packageName = context.getPackageName();
        int flags = context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(flags);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            intent.addFlags(flags);
            context.startActivity(intent);
        }
    }

    //endregion

    //region Helpers

    private static void reportError(Activity activity, boolean isBackground, String message, int code) {
        if (isBackground) {
            log(code + ": " + message);
        } else {
            checkError(activity, message, code);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static Bitmap scaleDown(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        float ratio = Math.min((float) maxWidth / width, (float) maxHeight / height);
        int newWidth = Math.max(1, Math.round(width * ratio));
        int newHeight = Math.max(1, Math.round(height * ratio));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    //endregion
}
