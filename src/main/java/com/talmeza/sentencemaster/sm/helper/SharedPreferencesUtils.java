package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * One preferences store for the whole app: the activities, the playing service and the widget
 * read and write the same keys through these helpers. Some callers pass the arguments in another
 * order, so those forms carry their own names.
 */
public class SharedPreferencesUtils {

    private static SharedPreferences pref(Context context) {
        // The application context gives the same store whatever context the caller holds.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return pref(context).getBoolean(key, defaultValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, but the new value can be read back at once.
        pref(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        // Reading a key that was stored with another type throws ClassCastException.
        return pref(context).getInt(key, defaultValue);
    }

    /**
     * Same as getInt, with the key first.
     */
    public static int getInt2(String key, Context context, int defaultValue) {
        return getInt(context, key, defaultValue);
    }

    public static void setInt(Context context, String key, int value) {
        pref(context).edit().putInt(key, value).apply();
    }

    /**
     * Returns defaultValue as given, null included, when the key is absent.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return pref(context).getString(key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        pref(context).edit().putString(key, value).apply();
    }

    /**
     * Same as setString, with the value first and the key last.
     */
    public static void setString2(String value, Context context, String key) {
        setString(context, key, value);
    }

    public static float getFloatPref(Context context, String key, float defaultValue) {
        return pref(context).getFloat(key, defaultValue);
    }

    /**
     * The value comes before the key here, as in setLong.
     */
    public static void setFloatPref(Context context, float value, String key) {
        pref(context).edit().putFloat(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return pref(context).getLong(key, defaultValue);
    }

    public static void setLong(Context context, long value, String key) {
        pref(context).edit().putLong(key, value).apply();
    }
}
