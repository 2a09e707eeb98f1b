/*
 * Converts a list of strings to a JSON array string with Gson and parses such a string back into
 * an ArrayList.
 */
package com.talmeza.sentencemaster.sm.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonUtil {

    public static String createJsonFromListString(ArrayList<String> arrayList) {
        Gson gson = new Gson();
        return gson.toJson(arrayList);
    }

    public static ArrayList<String> parseJsonStringToList(String json) {
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        Gson gson = new Gson();
        ArrayList<String> list = gson.fromJson(json, type);
        // Gson returns null for null or empty input, so callers get an empty list instead.
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }
}
