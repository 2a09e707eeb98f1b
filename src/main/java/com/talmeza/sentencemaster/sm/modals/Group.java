package com.talmeza.sentencemaster.sm.modals;

/**
 * Holds only an int title value.
 */
public class Group {

    public int title;

}
