package com.talmeza.sentencemaster.sm.helper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * English adjectives, for the adjective filter and questions.
 */
public class AdjHelper {

    /**
     * A new mutable list on each call, so callers may remove from or shuffle it.
     */
    public static ArrayList<String> adjArray() {
        String[] adjArr = new String[]{
                "good", "bad", "big", "small", "new", "old", "happy", "sad", "hot", "cold",
                "long", "short", "easy", "hard", "beautiful", "busy", "tired", "young", "early", "late"
        };
        // A list from Arrays.asList alone is fixed-size and throws on remove, so it is copied into
        // an ArrayList.
        return new ArrayList<>(Arrays.asList(adjArr));
    }
}
