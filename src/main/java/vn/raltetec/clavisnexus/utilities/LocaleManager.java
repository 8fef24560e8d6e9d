package vn.raltetec.clavisnexus.utilities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

import vn.raltetec.clavisnexus.database.TinyDB;

/**
 * The app's language: "en" (default) or "vi", saved in TinyDB and applied to the resources
 * configuration.
 */
public class LocaleManager {

    public static final String LANGUAGE_ENGLISH = "en";
    public static final String LANGUAGE_VIETNAMESE = "vi";

    /**
     * TinyDB key of the chosen language.
     */
    public static final String LANGUAGE_KEY = Resource.X_APP_LANGUAGE;

    // The application whose activities get the saved language as they are created.
    private static WeakReference<Application> sRegisteredApplication;

    /**
     * Applies the saved language to this context, to the application, and to every activity
     * created afterwards.
     */
    public static void loadLanguage(Context context) {
        String language = getLanguage(context);
        updateResources(context, language);
        Context appContext = context.getApplicationContext();
        if (appContext != null && appContext != context) {
            updateResources(appContext, language);
        }
        registerActivityCallbacks(context);
    }

    /**
     * The saved language, "en" when none was chosen.
     */
    public static String getLanguage(Context context) {
        String language = new TinyDB(context).getString(LANGUAGE_KEY);
        if (TextUtils.isEmpty(language)) {
            language = LANGUAGE_ENGLISH;
        }
        return language;
    }

    /**
     * Saves the language and applies it at once. Screens already shown keep their texts until
     * they are created again.
     */
    public static void setNewLocale(Context context, String language) {
        if (TextUtils.isEmpty(language)) {
            language = LANGUAGE_ENGLISH;
        }
        new TinyDB(context).putString(LANGUAGE_KEY, language);
        updateResources(context, language);
        Context appContext = context.getApplicationContext();
        if (appContext != null && appContext != context) {
            updateResources(appContext, language);
        }
    }

    private static void updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(locale));
        }
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    private static synchronized void registerActivityCallbacks(Context context) {
        Context appContext = context.getApplicationContext();
        if (!(appContext instanceof Application)) {
            return;
        }
        Application application = (Application) appContext;
        if (sRegisteredApplication != null && sRegisteredApplication.get() == application) {
            return;
        }
        sRegisteredApplication = new WeakReference<>(application);

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Runs inside the activity's super.onCreate, before its layout is inflated.
                updateResources(activity, getLanguage(activity));
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
