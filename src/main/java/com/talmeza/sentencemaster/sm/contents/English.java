/*
 * Supplies the built-in English sentences as a new array on each call, every entry built from its
 * text and two numbers.
 */
package com.talmeza.sentencemaster.sm.contents;

import com.talmeza.sentencemaster.sm.modals.Sentence;

/**
 * The built-in English sentences. Each sentence's sound is "sentence_<lessonID>_<sentenceID>".
 */
public class English {

    public static Sentence[] prepareData() {
        // All five entries share 1 as the second number and count 1 to 5 in the third.
        return new Sentence[]{
                new Sentence("I am happy to see you", 1, 1),
                new Sentence("The book is on the table", 1, 2),
                new Sentence("You should drink a lot of water", 1, 3),
                new Sentence("She can swim in the cold sea", 1, 4),
                new Sentence("We were busy at work yesterday", 1, 5)
        };
    }
}
