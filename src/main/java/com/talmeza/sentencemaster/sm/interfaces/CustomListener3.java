package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Receives the old and the new text of an edit-text dialog.
 */
public interface CustomListener3 {
    public void takeAction(String oldValue, String newValue);
}
