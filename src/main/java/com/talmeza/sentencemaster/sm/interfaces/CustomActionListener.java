/*
 * Callback with no arguments, run when playback or a chart animation ends.
 */
package com.talmeza.sentencemaster.sm.interfaces;

public interface CustomActionListener {
    public void action();
}
