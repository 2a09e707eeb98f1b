/*
 * Keeps, as an int preference, which of a sentence's three texts is shown: native (1), English (2)
 * or pronunciation (3). NATIVE is the value when the preference is unset. The same stored value
 * drives the short label, the switch to the next mode and which Sentence field getSentence
 * returns.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;

public class SeriesGKHelper {
    public static final int NATIVE = 1; //native
    public static final int ENGLISH = 2; //english
    public static final int PRONUN = 3; //pronunciation

    public static final String PREF_KEY_SHOWED_LANGUAGE = "pref key showed language";
    public static int getShowedLanguageTextCase(Context context) {
        return SharedPreferencesUtils.getInt(context, PREF_KEY_SHOWED_LANGUAGE, NATIVE);
    }
    public static String getShowedLanguageText(Context context) {
        int textCase = SharedPreferencesUtils.getInt(context, PREF_KEY_SHOWED_LANGUAGE, NATIVE);
        switch (textCase) {
            case NATIVE:
                // Takes the first two letters of the language string, uppercased; for example,
                // "spanish" gives "SP". A string of two characters or fewer gives "NA".
                return ((MultiAppManager.getLanguage().length() > 2) ? MultiAppManager.getLanguage().substring(0, 2) : "NA").toUpperCase();
            case ENGLISH:
                return "EN";
            case PRONUN:
                return "PR";
        }
        // Returned when the stored value is not 1, 2 or 3.
        return null;
    }


    /**
     * Moves NATIVE to ENGLISH, ENGLISH to PRONUN, and PRONUN back to NATIVE. When there are no
     * pronunciation sentences, ENGLISH goes straight back to NATIVE. Any other stored value is
     * left as it is. The listener runs after the write, and the method returns null.
     */
    public static String switchShowedLanguageText(Context context, CustomActionListener listener) {
        int textCase = SharedPreferencesUtils.getInt(context, PREF_KEY_SHOWED_LANGUAGE, NATIVE);
        switch (textCase) {
            case NATIVE:
                SharedPreferencesUtils.setInt(context, PREF_KEY_SHOWED_LANGUAGE, ENGLISH);
                break;
            case ENGLISH:
                if(LanguageHelper.checkIfHavePronunciationSentence()){
                    SharedPreferencesUtils.setInt(context,  PREF_KEY_SHOWED_LANGUAGE, PRONUN);
                }else{
                    SharedPreferencesUtils.setInt(context,  PREF_KEY_SHOWED_LANGUAGE, NATIVE);
                }

                break;
            case PRONUN:
                SharedPreferencesUtils.setInt(context,  PREF_KEY_SHOWED_LANGUAGE, NATIVE);
                break;
        }
        if (listener != null) {
            listener.action();
        }
        return null;
    }

    /**
     * Returns sentenceContent, sentenceContent2 or sentenceContent3 to match the mode, or null
     * when the stored value is outside 1 to 3.
     */
    public static String getSentence(Context context, Sentence sentence) {
        String value = null;
        switch (getShowedLanguageTextCase(context)) {
            case NATIVE:
                value = sentence.sentenceContent;
                break;
            case ENGLISH:
                value = sentence.sentenceContent2;
                break;
            case PRONUN:
                value = sentence.sentenceContent3;
                break;
        }
        return value;
    }

}
