package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Called once when a view animation has finished.
 */
public interface CustomAnimationListener {
    public void onAnimationEnd();
}
