package com.talmeza.sentencemaster.sm.widget;

import com.talmeza.sentencemaster.sm.modals.Sentence;

/**
 * One row of the widget list: the sentence it shows.
 */
class WidgetItem {
    /**
     * Rows hold the Sentence object they were given, and the field can be reassigned.
     */
    public Sentence sentence;

    /**
     * There is no null check, so a null sentence is stored as it is.
     */
    WidgetItem(Sentence sentence) {
        this.sentence = sentence;
    }
}
