package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

public class DefinitionHelper {
    private static final String PREF_KEY_WORD_DEF = "pref_key_custom_def_";

    public static String getCreatedDef(Context context, String word) {
        // One preference key is made per word, after the word passes through
        // TextUtil.removePunctuation. Returns "" when no definition was saved.
        return SharedPreferencesUtils.getString(context, PREF_KEY_WORD_DEF.concat(TextUtil.removePunctuation(word)), "");
    }
    public static void setCreatedDef(Context context, String word, String def) {
        SharedPreferencesUtils.setString(context, PREF_KEY_WORD_DEF.concat(TextUtil.removePunctuation(word)), def);
    }
}
