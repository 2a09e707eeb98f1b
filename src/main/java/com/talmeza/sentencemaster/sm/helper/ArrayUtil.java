/*
 * Converts between ArrayList and arrays of sentences, words and strings, filters empty strings out
 * of arrays, joins strings, and indexes sentences by id. The filters copy the array into a list,
 * keep matching elements in order and build a new array.
 */
package com.talmeza.sentencemaster.sm.helper;

import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.modals.Word;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ArrayUtil {
    public static Sentence[] sentencesListAsArray(ArrayList<Sentence> list) {
        Sentence[] result = new Sentence[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    public static Word[] wordListAsArray(ArrayList<Word> list) {
        Word[] result = new Word[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    public static String[] listAsArray(ArrayList<String> list) {
        String[] result = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    public static ArrayList<String> arrayAsList(String[] list) {
        return new ArrayList<>(Arrays.asList(list));
    }

    /**
     * Drops strings that are empty after trimming: {"a", " ", ""} becomes {"a"}. Elements must not
     * be null, or trim throws a NullPointerException.
     */
    public static String[] removeEmptyCharIncludingBlank(String[] list) {
        ArrayList<String> result = new ArrayList<>();
        for (String string : arrayAsList(list)) {
            if (!string.trim().isEmpty()) {
                result.add(string);
            }
        }
        return listAsArray(result);
    }

    /**
     * Drops only truly empty strings: {"a", " ", ""} becomes {"a", " "}.
     */
    public static String[] removeEmptyChar(String[] list) {
        ArrayList<String> result = new ArrayList<>();
        for (String string : arrayAsList(list)) {
            if (!string.isEmpty()) {
                result.add(string);
            }
        }
        return listAsArray(result);
    }

    /**
     * Joins without a separator: {"ab", "c"} gives "abc", and an empty array gives "".
     */
    public static String createStringFromArray(String[] list) {
        String result = "";
        for (String string : list) {
            result = result + string;
        }
        return result;
    }

    /**
     * Keyed by tempSentenceIDForUse; when two sentences share that id, the later one in the array
     * wins.
     */
    public static HashMap<Integer, Sentence> transferToMap(Sentence[] list) {
        HashMap<Integer, Sentence> result = new HashMap<>();
        for (Sentence item : list) {
            result.put(item.tempSentenceIDForUse, item);
        }
        return result;
    }
}
