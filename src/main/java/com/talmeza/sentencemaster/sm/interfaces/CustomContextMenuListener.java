package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Called when a row of the custom context menu is tapped.
 */
public interface CustomContextMenuListener {
    public void onClick();
}
