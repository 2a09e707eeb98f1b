package com.talmeza.sentencemaster.sm.helper;

public class LoadDataHelper {

    /**
     * Process-wide flag shared through a static field.
     */
    public static boolean areAllDataLoaded = false;
}
