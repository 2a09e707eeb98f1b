package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

/**
 * Speech input for the sentence search.
 */
public class TextToSpeechHelper {

    /**
     * Called with the application context, which cannot open a dialog or wait for a result, so it
     * only tells the user that voice search is not available.
     */
    public static void tts(Context context) {
        ToastUtil.toast("Voice search is not available", false, context);
    }
}
