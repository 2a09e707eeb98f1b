/*
 * Vocabulary entry whose three text fields are fixed at construction, while sound stays null until
 * setSound attaches it.
 */
package com.talmeza.sentencemaster.sm.modals;

public class Word {
    public final String nativeLanguage;
    public final String defIn;
    public final String spelling;
    public String sound;

    public Word(String nativeLanguage, String defIn, String spelling) {
        this.nativeLanguage = nativeLanguage;
        this.defIn = defIn;
        this.spelling = spelling;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }
}
