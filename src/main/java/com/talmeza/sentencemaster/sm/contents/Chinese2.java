/*
 * Turns the card records of the cn1.json asset into a Sentence array, keeping either the records
 * before the ContentHelper limit or those from that limit onward. Each record's "flds" text is cut
 * on a run of ten hyphens. Three of the parts fill the sentence, and the fourth, a sound tag, is
 * resolved to a media key through a map read once from cn1_media.json. An optional listener gets a
 * percentage after every record.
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

public class Chinese2 {
    /**
     * Stays null until the first getRealFileName call loads it, then serves every later call
     * without reloading.
     */
    private static Map<String, String> map = null;

    private static final String CONNECTION_1 = "----------";
    private static final String CONNECTION_2 = "---break---";

    public static Sentence[] prepareData(Context context, boolean fromBeginning, CustomProgressListener listener) {
        ArrayList<JSONObject> arr = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "cn1.json"));
        ArrayList<Sentence> list = new ArrayList<>();

        // The two modes cover [0, limit) and [limit, size), so together they read each record
        // once.
        int min = fromBeginning ? 0 : ContentHelper.getLimit(arr.size());
        int max = fromBeginning ? ContentHelper.getLimit(arr.size()) : arr.size();

        int total = fromBeginning ? ContentHelper.getLimit(arr.size()) : arr.size() - ContentHelper.getLimit(arr.size());
        int current = 0;

        for (int i = min; i < max; i++) {
            JSONObject obj = arr.get(i);
            try {
                String[] fields = obj.getString("flds").split(CONNECTION_1);

                // Requires at least four parts; fewer throw ArrayIndexOutOfBoundsException, which
                // is not caught here.
                Sentence sentence = new Sentence(fields[2], fields[0], fields[1], -1, -1.0, -1.0);
                // Stripping "[", "]" and "sound:" turns "[sound:a.mp3]" into "a.mp3" before the
                // lookup.
                sentence.setSound(getRealFileName(context, fields[3].replace("[", "").replace("]", "").replace("sound:", "")));
                list.add(sentence);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // CALCULATE PROGRESS

            current++;

            // Integer division: with total 250, the first record reports 0 and the last 100.
            // Records dropped by the JSONException catch still count toward current.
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
            map = JsonHelper.parseJsonStringToMap(JsonHelper.parseJson(JsonHelper.loadJSONFromAsset(context, "cn1_media.json")));
        }

        // Linear search for the first key, in the map's iteration order, whose value equals name;
        // returns null when none matches.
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
