package com.talmeza.sentencemaster.sm.enums;

/**
 * The question kinds of a practice and the word groups a sentence list can be filtered by.
 */
public class EnumUtils {

    public enum STYLE {
        BUILD, SELECT, SELECT_MEANING, HEAR_AND_ARRANGE, MIXED,
        /**
         * The FILL kinds are kept in the same order as the word groups of FILTER.
         */
        FILL_PREPOSITION, FILL_ADJ, FILL_MODAL, FILL_TOBE, FILL_ARTICLES
    }

    public enum FILTER {
        ALL, PREPOSITION, ADJ, MODAL_VERB, TOBE_VERB, ARTICLES
    }
}
