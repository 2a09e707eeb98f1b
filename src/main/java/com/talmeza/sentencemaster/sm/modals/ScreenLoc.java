package com.talmeza.sentencemaster.sm.modals;

/**
 * Copies x and y from a two-element location array; a shorter array throws.
 */
public class ScreenLoc {

    public final int locX;
    public final int locY;

    public ScreenLoc(int[] screenLoc) {
        locX = screenLoc[0];
        locY = screenLoc[1];
    }

}
