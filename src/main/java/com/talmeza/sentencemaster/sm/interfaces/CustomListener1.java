package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Receives the number picked in a number dialog.
 */
public interface CustomListener1 {
    public void takeAction(int position);
}
