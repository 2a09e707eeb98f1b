package com.talmeza.sentencemaster.sm.helper;

import android.os.Build;

/**
 * Android version checks.
 */
public class VersionUtils {

    /**
     * True when the device runs minSdk or later.
     */
    public static boolean checkAndroidVersion(int minSdk) {
        // The check is inclusive, so a device at exactly minSdk passes.
        return Build.VERSION.SDK_INT >= minSdk;
    }
}
