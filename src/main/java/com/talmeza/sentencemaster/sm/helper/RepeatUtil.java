package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

import java.util.Arrays;

/**
 * Keeps the repeat mode in shared preferences, as the position of its text in the repeat dialog;
 * the position is the mode's ConstantUtils.REPEAT_* value.
 */
public class RepeatUtil {

    /**
     * The array order is the mode numbering. Do not reorder entries; add new ones at the end. The
     * dialog must pass these exact strings.
     */
    private static final String[] OPTIONS = {
            "Play current sentence ONE TIME and then STOP",
            "Play current sentence X TIME and then STOP",
            "Play current sentence REPEATEDLY until you click stop",
            "Play ALL sentences in list CONTINUOUSLY and STOP when the last one is finished",
            "Play ALL sentences in list CONTINUOUSLY and REPLAY when the last one is finished",
            "Play ALL sentences in list CONTINUOUSLY and STOP when the last one is finished. But each sentence will be replayed X TIME.",
            "Play ALL sentences in list CONTINUOUSLY and REPLAY when the last is finished. But each sentence will be replayed X TIME"
    };

    /**
     * Stores the mode whose dialog text is given and returns it.
     */
    public static int setRepeatOption(Context context, String optionText) {
        // Text that is not in the list gives -1, and -1 is what gets stored and returned.
        int option = Arrays.asList(OPTIONS).indexOf(optionText);
        SharedPreferencesUtils.setInt(context, ConstantUtils.PREF_KEY_REPEAT_MODE, option);
        return option;
    }

    /**
     * The stored mode; playing the list to its end when none is stored.
     */
    public static int getRepeatOption(Context context) {
        return SharedPreferencesUtils.getInt2(ConstantUtils.PREF_KEY_REPEAT_MODE, context, ConstantUtils.REPEAT_PLAY_LIST_UNTIL_THE_END);
    }
}
