package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Reports how far a deck has been loaded, as a whole percent from 0 to 100.
 */
public interface CustomProgressListener {
    /**
     * Only whole percents are passed, so a listener may get the same value more than once.
     */
    public void updateProgress(int percent);
}
