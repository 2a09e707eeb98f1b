package com.talmeza.sentencemaster.sm.interfaces;

import android.content.DialogInterface;

/**
 * Called with the row picked in a two-line list dialog: its title and subtitle, and its position.
 */
public interface ListSelectListener2 {
    /**
     * selected holds the title first and the subtitle second.
     */
    public void action(DialogInterface dialog, String[] selected, int position);
}
