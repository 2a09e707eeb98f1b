package com.talmeza.sentencemaster.sm.interfaces;

import android.content.DialogInterface;

/**
 * Called with the row picked in a list dialog and its position.
 */
public interface ListSelectListener {
    /**
     * The dialog is passed so that the listener can dismiss it after acting.
     */
    public void action(DialogInterface dialog, String selected, int position);
}
