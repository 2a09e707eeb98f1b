/*
 * Reads the Portuguese sentence records from the po1.json asset and converts either the first
 * part, up to ContentHelper.getLimit, or the remainder into Sentence objects, reporting progress
 * as a percentage. Each record's "flds" string is split on CONNECTION_1; fields 2 and 3 become the
 * sentence texts, and field 6 names the sound. getRealFileName maps that name to a media key using
 * a map loaded once from po1_media.json and cached in a static field.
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

public class Portuguese {

    /**
     * Separator between fields of "flds", used as a regex in which the hyphens match literally.
     */
    private static final String CONNECTION_1 = "----------";
    private static final String CONNECTION_2 = "---break---";

    /**
     * Cached media map from po1_media.json, separate from the Polish one and null until the first
     * lookup.
     */
    private static Map<String, String> map;

    public static Sentence[] prepareData (Context context, boolean isLoadFirstPart, CustomProgressListener customProgressListener) {
        String json = JsonHelper.loadJSONFromAsset(context, "po1.json");
        ArrayList<JSONObject> jsonObjects = JsonHelper.parseJsonStringToListOfJSONObject(json);
        ArrayList<Sentence> sentenceList = new ArrayList<>();
        // Example: 300 records with getLimit returning 100 give indices 0 to 99 for the first part
        // and 100 to 299 for the rest, with fullAmount 100 and 200.
        int start = isLoadFirstPart ? 0 : ContentHelper.getLimit(jsonObjects.size());
        int end = isLoadFirstPart ? ContentHelper.getLimit(jsonObjects.size()) : jsonObjects.size();
        int fullAmount = isLoadFirstPart ? ContentHelper.getLimit(jsonObjects.size()) : jsonObjects.size() - ContentHelper.getLimit(jsonObjects.size());
        int currentAmount = 0;

        for (int i = start; i < end; i++) {
            JSONObject jsonObject = jsonObjects.get(i);
            try {
                String conc = jsonObject.getString("flds");
                String [] arr = conc.split(CONNECTION_1);

                // Field 6 is read below, so each record needs at least seven fields; a shorter one
                // throws past the JSONException catch and ends the load.
                Sentence sentence = new Sentence(arr[2], arr[3], null, -1, -1.0, -1.0);
                // Stripping brackets and the "sound:" prefix turns "[sound:a.mp3]" into "a.mp3";
                // an unmatched name yields null for setSound.
                String soundFileName = getRealFileName(context, arr[6]
                        .replace("[", "")
                        .replace("]", "")
                        .replace("sound:", ""));
                sentence.setSound(soundFileName);
                sentenceList.add(sentence);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Counted for failed records too, so the last record reports 100; 150 of 200 gives 75,
            // and an empty part reports 0 instead of dividing by zero.
            currentAmount++;
            if (customProgressListener != null) customProgressListener.updateProgress(fullAmount != 0 ? 100 * currentAmount / fullAmount : 0);
        }

        Sentence[] sentences = ArrayUtil.sentencesListAsArray(sentenceList);
        String result = "";
        for (Sentence sentence : sentences) result += "\"" + sentence.sound + "\",\n";
        return sentences;
    }

    /**
     * Each call scans all entries and returns the first key whose value equals name, or null if
     * none matches.
     */
    private static String getRealFileName(Context context, String name) {
        if (map == null) {
            String json = JsonHelper.loadJSONFromAsset(context, "po1_media.json");
            map = JsonHelper.parseJsonStringToMap(JsonHelper.parseJson(json));
        }
        for (String key: map.keySet()) {
            if (map.get(key).equals(name)) return key;
        }
        return null;
    }

    /**
     * Returns a new HashMap with keys and values swapped; for duplicate values, the key iterated
     * last is kept.
     */
    public static <K,V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<V, K>();
        for (Map.Entry<K, V> entry : map.entrySet()) rev.put(entry.getValue(), entry.getKey());
        return rev;
    }
}
