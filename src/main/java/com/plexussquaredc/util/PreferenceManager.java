/*
 * Reads and writes two private preference files: one for app settings and one for the logged-in
 * user's data, so each can be cleared separately. Missing keys read as "" or false for app
 * settings, and as the caller's default for user data.
 */
package com.plexussquaredc.util;

import android.content.Context;
import android.content.SharedPreferences;

/** App settings ("app_prefs") and the logged-in user's data ("user_prefs"). */
public class PreferenceManager {
    private static SharedPreferences app(Context context) {
        // Both files are opened by name on every call; Android caches the instances, so each call
        // is cheap.
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    private static SharedPreferences user(Context context) {
        return context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    public static String getPreference(Context context, String key) {
        return app(context).getString(key, "");
    }

    public static void setPreference(Context context, String key, String value) {
        // apply changes the in-memory value at once and writes to disk in the background.
        app(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanPreference(Context context, String key) {
        return app(context).getBoolean(key, false);
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        app(context).edit().putBoolean(key, value).apply();
    }

    public static void setIntPreference(Context context, String key, int value) {
        // A key stored as an int here makes getPreference throw ClassCastException for that key.
        app(context).edit().putInt(key, value).apply();
    }

    public static String getUserPreference(Context context, String key, String defaultValue) {
        // Unlike getPreference, the default here is chosen by the caller.
        return user(context).getString(key, defaultValue);
    }

    public static void setUserPreference(Context context, String key, String value) {
        user(context).edit().putString(key, value).apply();
    }

    public static void setUserIntPreference(Context context, String key, int value) {
        user(context).edit().putInt(key, value).apply();
    }
}
