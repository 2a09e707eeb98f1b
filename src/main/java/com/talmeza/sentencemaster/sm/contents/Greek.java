/*
 * Builds Sentence objects from the records of the gk1.json asset. Pieces 0 and 1 of each record's
 * flds string become the text, and piece 3 names the sound. prepareData takes a leading or a
 * trailing slice of records, split at ContentHelper.getLimit, and reports percent progress to an
 * optional listener. Sound names are resolved by getRealFileName through a static map loaded once
 * from gk1_media.json.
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

public class Greek {
    final private static String CONNECTION_1 = "----------";
    final private static String CONNECTION_2 = "---break---";
    /**
     * Stays null until the first sound lookup, then holds the converted media asset for all later
     * lookups.
     */
    private static Map<String, String> map;

    public static Sentence[] prepareData(Context context, boolean isLearningData, CustomProgressListener listener) {
        ArrayList<JSONObject> jsonObjects = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "gk1.json"));

        ArrayList<Sentence> listSentences = new ArrayList<>();
        Sentence sentence;
        // For example, 100 records with a getLimit of 80 give the learning slice 0–79 (total 80)
        // and the other slice 80–99 (total 20).
        int from = isLearningData ? 0 : ContentHelper.getLimit(jsonObjects.size());
                    int to = isLearningData ? ContentHelper.getLimit(jsonObjects.size()) : jsonObjects.size();
        int total = isLearningData ? ContentHelper.getLimit(jsonObjects.size()) : (jsonObjects.size() - ContentHelper.getLimit(jsonObjects.size()));
        int count = 0;
        for (int i = from; i < to; i++) {
            JSONObject obj = jsonObjects.get(i);
            try {
                // Split on the literal ten-hyphen run; arr[3] below needs at least four pieces.
                String[] arr = obj.getString("flds").split(CONNECTION_1);
                sentence = new Sentence(arr[0], arr[1], null, -1, -1.0, -1.0);
                // Strips the brackets and the sound: prefix, turning "[sound:a.mp3]" into "a.mp3"
                // before the lookup.
                sentence.setSound(getRealFileName(context, arr[3].replace("[", "").replace("]", "").replace("sound:", "")));
                listSentences.add(sentence);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Counting outside the try keeps failed records in the percentage: 5 of total 20
            // reports 25.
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
     * Returns the first key, in iteration order, whose value equals file, or null if none does;
     * each call scans the whole map.
     */
    private static String getRealFileName(Context context, String file) {
        if (map == null) {
            String json = JsonHelper.loadJSONFromAsset(context, "gk1_media.json");
            String converted = JsonHelper.parseJson(json);
            map = JsonHelper.parseJsonStringToMap(converted);
        }
        for (String key : map.keySet())
            if (map.get(key).equals(file))
                return key;

        return null;
    }

    /**
     * Swaps keys and values; duplicate values leave only the key iterated last.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> source) {
        HashMap<V, K> target = new HashMap<>();
        for (Map.Entry<K, V> entry : source.entrySet()) {
            target.put(entry.getValue(), entry.getKey());
        }
        return target;
    }
}
