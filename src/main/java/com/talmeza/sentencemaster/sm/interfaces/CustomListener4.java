package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Receives the word the user tapped.
 */
public interface CustomListener4 {
    public void takeAction(String selectedText);
}
