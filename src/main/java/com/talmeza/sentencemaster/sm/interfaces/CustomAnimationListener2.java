package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Called when a view animation starts and when it has finished.
 */
public interface CustomAnimationListener2 {
    public void onAnimationStart();

    public void onAnimationEnd();
}
