package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

/**
 * Whether each question runs against a countdown.
 */
public class QuestionTimeHelper {

    /**
     * Series 4 always times its questions (its settings have no switch for it); the other series
     * follow the count down setting.
     */
    public static boolean showCountDown(Context context) {
        // With no stored setting, the countdown is off, except in series 4.
        return MultiAppManager.defineSeriesCode(context) == MultiAppManager.SERIES_4_DP
                || SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_COUNTDOWN, false);
    }
}
