package vn.raltetec.clavisnexus.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.LocaleManager;

/**
 * Local store of the app: a thin wrapper over the default shared preferences. Objects are kept as
 * their Gson JSON text.
 */
public class TinyDB {

    // Device settings, not user data: clear() keeps them, so a sign-out keeps the chosen server
    // and language.
    private static final List<String> SETTING_KEYS = Arrays.asList(RestService.SERVER_URL, LocaleManager.LANGUAGE_KEY);

    private final SharedPreferences preferences;

    public TinyDB(Context appContext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * The int saved under key, or 0.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * The String saved under key, or "".
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The object saved under key, read back from its JSON text, or null when nothing is saved.
     */
    public <T> T getObject(String key, Class<T> classOfT) {
        String json = getString(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, classOfT);
    }

    public void putObject(String key, Object obj) {
        putString(key, new Gson().toJson(obj));
    }

    /**
     * Removes every saved value except the device settings (server address, language).
     */
    public void clear() {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : new ArrayList<>(preferences.getAll().keySet())) {
            if (!SETTING_KEYS.contains(key)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
