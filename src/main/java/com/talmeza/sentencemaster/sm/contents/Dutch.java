/*
 * Converts the card records of the du1.json asset into Sentence objects, limited to the indices
 * before or after the ContentHelper limit as fromBeginning dictates. Each record's "flds" text is
 * split on ten hyphens. Part 0 carries the sound tag, and parts 1 and 2 supply the first two
 * constructor arguments. The sound tag is resolved to a media key with a map read from
 * du1_media.json on first use and cached statically. Per-record progress goes to the listener when
 * one is given.
 */
package com.talmeza.sentencemaster.sm.contents;

import android.content.Context;

import com.talmeza.sentencemaster.sm.helper.ArrayUtil;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.JsonHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomProgressListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Dutch {
    /**
     * Null until getRealFileName first runs, then kept for the life of the class.
     */
    private static Map<String, String> map = null;

    private static final String CONNECTION_1 = "----------";
    private static final String CONNECTION_2 = "---break---";

    public static Sentence[] prepareData(Context context, boolean fromBeginning, CustomProgressListener listener) {
        ArrayList<JSONObject> arr = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "du1.json"));
        ArrayList<Sentence> list = new ArrayList<>();

        int min = fromBeginning ? 0 : ContentHelper.getLimit(arr.size());
        int max = fromBeginning ? ContentHelper.getLimit(arr.size()) : arr.size();

        // Always the count of indices in [min, max), which makes the final reported percent 100.
        int total = fromBeginning ? ContentHelper.getLimit(arr.size()) : arr.size() - ContentHelper.getLimit(arr.size());
        int current = 0;

        for (int i = min; i < max; i++) {
            JSONObject obj = arr.get(i);
            try {
                String[] fields = obj.getString("flds").split(CONNECTION_1);

                // Unlike the sound-first order checked below, this needs only three parts; fewer
                // throw ArrayIndexOutOfBoundsException out of this method.
                Sentence sentence = new Sentence(fields[1], fields[2], null, -1, -1.0, -1.0);
                // The sound tag here comes from part 0, and "[sound:c.mp3]" is reduced to "c.mp3".
                sentence.setSound(getRealFileName(context, fields[0].replace("[", "").replace("]", "").replace("sound:", "")));
                list.add(sentence);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // CALCULATE PROGRESS

            current++;

            // For total 4, the updates are 25, 50, 75 and 100, and records lost to a JSONException
            // are counted too.
            if (listener != null) {
                // CALCULATE PERCENT
                int percent = total != 0 ? (current * 100 / total) : 0;
                listener.updateProgress(percent);

            }
        }

        Sentence[] result = ArrayUtil.sentencesListAsArray(list);

        String s ="";
        for (Sentence sentence : result) {
            s += "\"" + sentence.sound + "\"," + "\n";
        }

        return result;
    }

    private static String getRealFileName(Context context, String name) {
        if (map == null) {
            map = JsonHelper.parseJsonStringToMap(JsonHelper.parseJson(JsonHelper.loadJSONFromAsset(context, "du1_media.json")));
        }

        // Returns the first key whose value matches, or null.
        for (String key : map.keySet()) {
            String value = map.get(key);
            if (value.equals(name)) {
                return key;
            }
        }

        return null;
    }

    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<>();
        for (Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());

        return rev;
    }
}
