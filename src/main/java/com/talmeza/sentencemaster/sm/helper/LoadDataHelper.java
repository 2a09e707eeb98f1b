package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

public class LoadDataHelper {

    /**
     * Process-wide flag shared through a static field.
     */
    public static boolean areAllDataLoaded = false;

    /**
     * Loads the main sentences once per process, before a screen asks for them; a screen that a
     * widget or a notification starts may be the first one.
     */
    public static void loadMainData(Context context) {
        if (ContentHelper.sentences == null) {
            new ContentHelper().prepareData(context, true, null);
        }
    }
}
