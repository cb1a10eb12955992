package com.pelvovik.golfHubber.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings (signed-in user id, remembered e-mail, filters, flags). A missing
 * string reads as "" and a missing flag as false. clear() empties them all at logout; it uses the
 * application context of the earlier calls.
 */
public class SharedPreferencesUtils {

    private static final String PREFS_NAME = "golfHubber_preferences";

    private static Context sAppContext;

    private static SharedPreferences getPreferences(Context context) {
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return sAppContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getStringFromPreferences(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanFromPreferences(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void removeKeyPreferences(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }

    public static void clear() {
        if (sAppContext != null) {
            sAppContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }
}
