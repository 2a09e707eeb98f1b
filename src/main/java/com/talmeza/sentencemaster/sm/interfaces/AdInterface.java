package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Implemented by the activity that can show an ad; onDone runs when the ad is closed or when none is shown.
 */
public interface AdInterface {
    public void actionShowAds(boolean show, CustomActionListener onDone);
}
