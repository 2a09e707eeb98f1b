package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.content.Intent;

/**
 * Hands a text to Google Translate.
 */
public class GoogleTranslateUtils {

    private static final String TRANSLATE_PACKAGE = "com.google.android.apps.translate";

    /**
     * Sends the text to the Translate app; when it is not installed, any app that takes shared
     * text is offered.
     */
    public static void actionSendLessonText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The share is aimed at the Translate app first.
        intent.setPackage(TRANSLATE_PACKAGE);
        // Without this check, startActivity would throw ActivityNotFoundException when the app is
        // missing. Clearing the package lets the system offer a chooser of apps.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        context.startActivity(intent);
    }
}
