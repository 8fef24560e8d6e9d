package vn.raltetec.clavisnexus.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.utilities.DataStatic;
import vn.raltetec.clavisnexus.utilities.LocaleManager;
import vn.raltetec.clavisnexus.utilities.Resource;

/**
 * Entry point to the server. Every call carries the app headers (session token, language,
 * version, build, platform), and every callback runs on the main thread.
 */
public class RestService {

    /**
     * Key of the server address in the default shared preferences. When it is not set, the string
     * resource server_url is used.
     */
    public static final String SERVER_URL = "SERVER_URL";

    private static final String PLATFORM = "Android";

    // One connection pool and dispatcher for the whole app; each RestService adds its headers on
    // top of it.
    private static OkHttpClient sBaseClient;

    // Base URL of the last RestService made, for rewriting image URLs to the same server.
    private static String sCurrentBaseUrl;

    private final Retrofit retrofit;

    public RestService(Context context) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;

        String baseUrl = getBaseUrl(appContext);
        sCurrentBaseUrl = baseUrl;

        OkHttpClient client = getBaseClient().newBuilder()
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder()
                            .header(Resource.X_MOBILE_SESSION_TOKEN, nonNull(DataStatic.getCurrentSessionToken()))
                            .header(Resource.X_APP_LANGUAGE, nonNull(LocaleManager.getLanguage(appContext)))
                            .header(Resource.X_APP_VERSION, nonNull(DataStatic.getVersionName()))
                            .header(Resource.X_APP_BUILD, String.valueOf(DataStatic.getVersionCode()))
                            .header(Resource.X_REQUEST_PLATFORM, PLATFORM);
                    return chain.proceed(builder.build());
                })
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks go to the main thread, as the screens update their views in them.
                .callbackExecutor(runnable -> new Handler(Looper.getMainLooper()).post(runnable))
                .build();
    }

    public ApiUserService getApiUserService() {
        return retrofit.create(ApiUserService.class);
    }

    public ApiEmployeeService getApiEmployeeService() {
        return retrofit.create(ApiEmployeeService.class);
    }

    public ApiStoneService getApiStoneService() {
        return retrofit.create(ApiStoneService.class);
    }

    /**
     * The base URL of the last RestService made, or null when none was made yet.
     */
    public static String getCurrentBaseUrl() {
        return sCurrentBaseUrl;
    }

    /**
     * The configured server address (setting SERVER_URL, else the string resource server_url),
     * always ending with "/".
     */
    private static String getBaseUrl(Context context) {
        String url = PreferenceManager.getDefaultSharedPreferences(context).getString(SERVER_URL, "");
        if (url == null || TextUtils.isEmpty(url.trim())) {
            url = context.getString(R.string.server_url);
        }
        url = url.trim();
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }

    private static synchronized OkHttpClient getBaseClient() {
        if (sBaseClient == null) {
            sBaseClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return sBaseClient;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
