/*
 * Wraps one private SharedPreferences file with typed put and get overloads, chosen by the value's
 * type. Each put saves through apply(), which updates memory at once and writes to disk in the
 * background, so a get right after a put sees the new value.
 */
package com.dalmelix.dalmelix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings, all kept in one SharedPreferences file.
 */
public class PreferenceHelper {
    private static final String PREF_NAME = "dalmelix_preferences";

    private static SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE keeps the file to this app's own user id.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void putToPreference(Context context, String key, int value) {
        // Each put opens and applies its own editor, so writing several keys costs one apply per
        // key rather than one batch.
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * A null value is stored as null, so a later read returns its default.
     */
    public static void putToPreference(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void putToPreference(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getFromPreference(Context context, String key, int defaultValue) {
        // Reading a key that was stored with a different type throws ClassCastException, so each
        // key must be written and read with the same overload.
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static String getFromPreference(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static boolean getFromPreference(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }
}
