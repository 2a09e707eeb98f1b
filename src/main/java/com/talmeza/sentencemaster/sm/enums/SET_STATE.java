package com.talmeza.sentencemaster.sm.enums;

/**
 * How a play state is changed: SWITCH toggles it, SET sets it to the given value.
 */
public enum SET_STATE {
    /**
     * SWITCH ignores any value passed with it; SET uses that value.
     */
    SWITCH, SET
}
