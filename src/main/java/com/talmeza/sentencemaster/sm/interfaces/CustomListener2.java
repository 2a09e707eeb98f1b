package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Called when a dialog icon is tapped; returns the icon's new on/off state.
 */
public interface CustomListener2 {
    public boolean takeAction();
}
