package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Receives the values a helper has built, or null when it has none.
 */
public interface CustomReturnValueListener {
    /**
     * Implementations must check for null before reading the array.
     */
    public void returnValue(String[] values);
}
