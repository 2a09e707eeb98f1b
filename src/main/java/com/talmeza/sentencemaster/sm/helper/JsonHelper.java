package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the bundled JSON decks: a deck is an array of records, a media file is an object that
 * maps each stored sound name to its original file name.
 */
public class JsonHelper {

    /**
     * The asset's whole text as UTF-8, or null when it can't be read.
     */
    public static String loadJSONFromAsset(Context context, String fileName) {
        try (InputStream is = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The asset is read in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded once at the end, so a multi-byte character split across two
            // chunks stays whole.
            String json = out.toString("UTF-8");
            // A leading byte order mark is not part of the JSON, so it is dropped before parsing.
            return json.startsWith("\uFEFF") ? json.substring(1) : json;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The records of a JSON array in their order; empty when the text is no array.
     */
    public static ArrayList<JSONObject> parseJsonStringToListOfJSONObject(String json) {
        ArrayList<JSONObject> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        try {
            // An element that is not an object throws, and the list keeps only the records read
            // before it.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The text of the JSON object held in json, "{}" when it holds none.
     */
    public static String parseJson(String json) {
        if (json == null) {
            return "{}";
        }
        try {
            // Parsing and writing the object back drops whitespace, so the result can differ in
            // form from the input.
            return new JSONObject(json).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "{}";
        }
    }

    /**
     * Each name of a JSON object with its value as text; empty when the text is no object.
     */
    public static Map<String, String> parseJsonStringToMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            // NullPointerException is caught as well, so a null or failed parse returns whatever
            // was collected, usually an empty map.
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Numbers and booleans come back as their text. A HashMap keeps no order of the
                // names.
                map.put(key, object.getString(key));
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return map;
    }
}
