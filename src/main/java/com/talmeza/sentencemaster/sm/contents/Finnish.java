/*
 * Builds Sentence objects from the records of the fi1.json asset. Pieces 0 and 1 of each record's
 * flds string become the text, and piece 3 names the sound. prepareData takes either a leading or
 * a trailing slice of the records, split at ContentHelper.getLimit, and reports percent progress
 * to an optional listener. Sound names are resolved by getRealFileName through a static map loaded
 * once from fi1_media.json.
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

public class Finnish {
    final private static String CONNECTION_1 = "----------";
    final private static String CONNECTION_2 = "---break---";
    /**
     * Filled by the first getRealFileName call and reused by every later lookup, so the media
     * asset is read only while this field is still null.
     */
    private static Map<String, String> map;

    public static Sentence[] prepareData(Context context, boolean isLearningData, CustomProgressListener listener) {
        ArrayList<JSONObject> jsonObjects = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "fi1.json"));

        ArrayList<Sentence> listSentences = new ArrayList<>();
        Sentence sentence;
        // The learning slice is indices [0, limit) and the other slice is [limit, size). For
        // example, if getLimit returned 80 for 100 records, learning data covers 0–79 (total 80)
        // and the rest covers 80–99 (total 20).
        int from = isLearningData ? 0 : ContentHelper.getLimit(jsonObjects.size());
        int to = isLearningData ? ContentHelper.getLimit(jsonObjects.size()) : jsonObjects.size();
        int total = isLearningData ? ContentHelper.getLimit(jsonObjects.size()) : (jsonObjects.size() - ContentHelper.getLimit(jsonObjects.size()));
        int count = 0;
        for (int i = from; i < to; i++) {
            JSONObject obj = jsonObjects.get(i);
            try {
                String[] arr = obj.getString("flds").split(CONNECTION_1);
                sentence = new Sentence(arr[0], arr[1], null, -1, -1.0, -1.0);
                sentence.setSound(getRealFileName(context, arr[3].replace("[", "").replace("]", "").replace("sound:", "")));
                listSentences.add(sentence);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // count also rises for a record whose flds lookup threw JSONException, so the last
            // record reports 100; at count 3 of total 20 the listener gets 300/20 = 15.
            count++;
            if (listener != null)
                listener.updateProgress((total != 0) ? (count * 100) / total : 0);
        }

        Sentence[] result = ArrayUtil.sentencesListAsArray(listSentences);

        // collects the sound names; the result is not used
        String temp = "";
        for (Sentence aResult : result) {
            temp += "\"" + aResult.sound + "\",\n";
        }

        return result;
    }

    /**
     * Scans every entry on each call and returns the first key whose value equals file, in the
     * map's iteration order, or null when no value matches.
     */
    private static String getRealFileName(Context context, String file) {
        if (map == null) {
            String json = JsonHelper.loadJSONFromAsset(context, "fi1_media.json");
            String converted = JsonHelper.parseJson(json);
            map = JsonHelper.parseJsonStringToMap(converted);
        }
        for (String key : map.keySet()) {
            if (map.get(key).equals(file))
                return key;
        }

        return null;
    }

    /**
     * Swaps keys and values; when several keys share one value, the key iterated last overwrites
     * the others.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> source) {
        HashMap<V, K> target = new HashMap<>();
        for (Map.Entry<K, V> entry : source.entrySet()) {
            target.put(entry.getValue(), entry.getKey());
        }
        return target;
    }
}
