package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

/**
 * This class is for implementing Developer mode. Some functions in this mode is for developers only.
 */

public class DevModeHelper {
    /**
     * Check whether current app is in Developer mode.
     * @param context Context
     * @return true if app is on dev mode
     */
    public static boolean isOnDevMode(Context context) {
        return SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_DEV_MODE, false);
    }

    /**
     * Enable or disable Dev mode
     * @param context context
     * @param enable true to enable
     */
    public static void setDevMode(Context context, boolean enable) {
        SharedPreferencesUtils.setBoolean(context, ConstantUtils.PREF_KEY_DEV_MODE, enable);
    }
}
