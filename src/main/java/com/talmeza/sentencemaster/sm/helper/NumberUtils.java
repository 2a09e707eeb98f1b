package com.talmeza.sentencemaster.sm.helper;

/**
 * Number checks for chart labels.
 */
public class NumberUtils {

    /**
     * True for a finite value with no fraction, e.g. 3.0 but not 2.5.
     */
    public static boolean isInteger(float value) {
        // NaN never equals itself, so it gives false as well.
        return !Float.isInfinite(value) && value == Math.floor(value);
    }
}
