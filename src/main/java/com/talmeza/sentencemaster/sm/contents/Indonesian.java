/*
 * Builds Sentence objects from the in1.json asset, reading either the learned slice of entries or
 * the rest. Each entry's "flds" text is split on the dashed separator, and parts 0 and 1 become
 * the sentence text. Part 3 is cleaned and handed to getRealFileName, which resolves it against
 * in1_media.json, loaded once into the static map. The listener gets a percentage after every
 * entry.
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

public class Indonesian {
    private static final String CONNECTION_1 = "----------";
    private static final String CONNECTION_2 = "---break---";
    private static Map<String, String> map;

    public static Sentence[] prepareData(Context context, boolean isLearned, CustomProgressListener listener) {
        ArrayList<JSONObject> arr = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "in1.json"));
        ArrayList<Sentence> sentences = new ArrayList<Sentence>();

        int start = (isLearned) ? 0 : ContentHelper.getLimit(arr.size());
        int limit = (isLearned) ? ContentHelper.getLimit(arr.size()) : arr.size();

        // Learned reads indices from 0 to getLimit(size), otherwise from getLimit(size) to size;
        // total is the length of that range. With 100 entries and getLimit 30, the non-learned run
        // covers 30–99 and total is 70.
        int total = (isLearned) ? ContentHelper.getLimit(arr.size()) : (arr.size() - ContentHelper.getLimit(arr.size()));
        int count = 0;

        while (start < limit) {
            JSONObject obj = arr.get(start);
            try {
                String str = obj.getString("flds");

                String[] fields = str.split(CONNECTION_1);

                Sentence sentence = new Sentence(fields[0], fields[1], null, -1, -1, -1);
                // Part 3 holds a reference like "[sound:b.mp3]"; removing the brackets and prefix
                // leaves "b.mp3", which getRealFileName maps back to a media file name or null.
                sentence.setSound(getRealFileName(context, fields[3].replace("[", "").replace("]", "").replace("sound:", "")));

                sentences.add(sentence);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            ++count;
            if (listener != null) {
                // Integer percent; e.g. count 5 of total 20 gives 25.
                int percent = (total != 0) ? (count * 100 / total) : 0;
                listener.updateProgress(percent);
            }

            ++start;
        }

        Sentence[] res = ArrayUtil.sentencesListAsArray(sentences);

        String str = "";
        for (Sentence s : res) {
            str = str + "\"" + s.sound + "\",\n";
        }

        return res;
    }

    private static String getRealFileName(Context context, String soundName) {
        if (map == null) {
            map = JsonHelper.parseJsonStringToMap(JsonHelper.parseJson(JsonHelper.loadJSONFromAsset(context, "in1_media.json")));
        }

        // Linear scan in which keys are the names returned and values the names used in the deck;
        // the first match in iteration order wins.
        for (String key : map.keySet()) {
            if (map.get(key).equals(soundName)) {
                return key;
            }
        }

        return null;
    }

    /**
     * Inverts a map; if two keys share a value, the one iterated last overwrites the other.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<V, K>();
        for (Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());
        return rev;
    }
}
