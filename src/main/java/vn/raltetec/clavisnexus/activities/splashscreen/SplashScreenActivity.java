/*
 * Decides at launch whether the user goes to login or to the main screen. onCreate loads the
 * language, shows the animated splash and checks internet access, then a background thread loads
 * cached local data. With no cached data it opens LoginActivity; otherwise it sends the cached
 * user's refresh token to the server. A successful refresh stores the returned user and opens
 * MainActivity, passing on three notification extras from the launching intent, while a rejected
 * refresh, an error or a network failure reports the problem and opens LoginActivity. Separately,
 * onCreate schedules an hourly repeating alarm for AlarmReceiverLifeLog.
 */
package vn.raltetec.clavisnexus.activities.splashscreen;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseActivity;
import vn.raltetec.clavisnexus.activities.base.MainActivity;
import vn.raltetec.clavisnexus.activities.login.LoginActivity;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.model.UserModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.AlarmReceiverLifeLog;
import vn.raltetec.clavisnexus.utilities.DataStatic;
import vn.raltetec.clavisnexus.utilities.LocaleManager;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

public class SplashScreenActivity extends BaseActivity {

    @BindView(R.id.img_splashscreen)
    ImageView imageView;
    @BindView(R.id.tv_welcometext)
    TextView textView;

    /**
     * Refers to this activity and is used for intents, the REST service and error reports,
     * including from the background thread and callbacks.
     */
    private Activity context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, and requestWindowFeature must also come before
        // setContentView or Android throws.
        LocaleManager.loadLanguage(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_screen_activity);
        ButterKnife.bind(this);

        // The same Animation instance drives both views, so the text and image animate together.
        Animation myanim = AnimationUtils.loadAnimation(this, R.anim.mytransition);
        textView.startAnimation(myanim);
        imageView.startAnimation(myanim);
        Utils.checkInternet(context);
        // The cache check runs off the UI thread; each branch either finishes the activity or
        // hands off to refreshToken, whose callback finishes it.
        Thread splashTread = new Thread() {
            public void run() {
                if (!DataStatic.getLocalDataToCached(context)) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // A true result from getLocalDataToCached is taken to mean a current user with
                    // a refresh token is available.
                    refreshToken(DataStatic.getCurrentUser().RefreshToken);
                }
            }
        };
        splashTread.start();
        try {
            //receive intervals to execute the lifelog receiver
            Calendar calendar = Calendar.getInstance();
            Intent lifeLogIntent = new Intent(context, AlarmReceiverLifeLog.class);
            // FLAG_CANCEL_CURRENT cancels any matching pending intent with request code 0 before
            // making a new one, so an alarm from an earlier launch stops firing and only this
            // schedule remains.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, lifeLogIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // The first run is now, then every hour. RTC_WAKEUP wakes the device for each run.
            am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTime().getTime(), AlarmManager.INTERVAL_HOUR, pendingIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends {"RefreshToken": token} asynchronously; the outer catch covers only building and
     * enqueueing the request, not the callback.
     */
    private void refreshToken(final String refreshToken) {
        try {
            Map<String, Object> body = new ArrayMap<>();
            body.put("RefreshToken", refreshToken);
            RequestBody mainParams = Utils.getRequestBody(body);
            new RestService(context).getApiUserService().RefreshToken(mainParams).enqueue(new Callback<APIResponseModel>() {
                @Override
                public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                    try {
                        if (response.body().getRetStatus()) {
                            // The refreshed user replaces the cached one before MainActivity
                            // starts, so the main screen sees the new tokens.
                            UserModel user = (UserModel) Utils.Deserialize(response.body().getRetData(), new TypeToken<UserModel>() {
                            }.getType());
                            DataStatic.setCurrentUser(user, context);
                            Intent intent = new Intent(context, MainActivity.class);
                            // Missing extras default to 0; a plain launcher start, for example,
                            // forwards 0 for all three notification values.
                            int notificationId = getIntent().getIntExtra("NOTIFICATION_ID", 0);
                            int notificationActionType = getIntent().getIntExtra("NOTIFICATION_ACTION_TYPE", 0);
                            int notificationObjectType = getIntent().getIntExtra("NOTIFICATION_OBJECT_TYPE", 0);
                            intent.putExtra("NOTIFICATION_ID", notificationId);
                            intent.putExtra("NOTIFICATION_ACTION_TYPE", notificationActionType);
                            intent.putExtra("NOTIFICATION_OBJECT_TYPE", notificationObjectType);
                            startActivity(intent);
                            finish();
                        } else {
                            // The server rejected the refresh, so its message and code are shown
                            // and the user must log in again.
                            Utils.checkError(context, response.body().getRetMessage(), response.body().getRetCode());
                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception ex) {
                        // A failure while reading the response, such as a null body, is reported
                        // with the Unexpected code instead of Error.
                        Utils.checkError(context, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<APIResponseModel> call, Throwable t) {
                    // A network failure reports the error and, like a rejected refresh, goes to login.
                    Utils.checkError(context, t.getMessage(), Resource.ReturnCode.Error.getValue());
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } catch (Exception ex) {
            // This path opens no screen, so the splash stays up after the error is reported.
            Utils.checkError(context, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
        }
    }
}
