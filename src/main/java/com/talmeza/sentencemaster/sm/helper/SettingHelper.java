/*
 * Reads the compliment-sound and other-sound switches from shared preferences; each is true when
 * unset.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

class SettingHelper {
    static boolean playComment(Context context) {
        return SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_COMPLIMENT_SOUND, true);
    }

    static boolean playOther(Context context) {
        return SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_OTHER_SOUND, true);
    }
}
