package com.talmeza.sentencemaster.sm.helper;

import java.util.Random;

public class RandUtils {
    /**
     * Returns a value from min to max, both inclusive. It needs max >= min, otherwise nextInt
     * throws.
     */
    public static int randInt(int min, int max) {

        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        return rand.nextInt((max - min) + 1) + min;
    }
}
