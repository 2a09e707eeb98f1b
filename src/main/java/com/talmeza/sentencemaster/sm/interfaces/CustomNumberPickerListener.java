package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Receives the number picked in the number picker dialog.
 */
public interface CustomNumberPickerListener {
    /**
     * The number arrives as a plain int, and this interface checks no range.
     */
    public void takeAction(int number);
}
