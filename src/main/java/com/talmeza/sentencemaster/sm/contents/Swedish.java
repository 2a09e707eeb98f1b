/*
 * Builds Sentence objects from the sw1.json asset. Each record's "flds" string is split on
 * CONNECTION_1, and fields 2 and 3 become the sentence texts. The bracketed sound reference in
 * field 6 is mapped to a stored file name using sw1_media.json. prepareData iterates one of two
 * complementary slices selected by isSmall and reports per-record percentage progress. The media
 * map is loaded once into a static field and shared by all later lookups.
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

@SuppressWarnings("all")
public class Swedish {

    private static final String CONNECTION_1 = "----------";
    private static final String CONNECTION_2 = "---break---";
    /**
     * Null until the first lookup loads it; afterwards the Context passed to getRealFileName is
     * not used for loading.
     */
    private static Map<String, String> map;

    public static Sentence[] prepareData(Context context, boolean isSmall, CustomProgressListener customProgressListener) {
        ArrayList<JSONObject> jsonObjects = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "sw1.json"));
        ArrayList<Sentence> objects = new ArrayList<>();
        // With L = getLimit(size), the slices are 0..L-1 and L..size-1; for size 800 and L 160,
        // that is 0–159 or 160–799.
        int start = isSmall ? 0 : ContentHelper.getLimit(jsonObjects.size());
        int end = isSmall ? ContentHelper.getLimit(jsonObjects.size()) : jsonObjects.size();
        // Equals end minus start and scales progress so it ends at 100.
        int total = isSmall ? ContentHelper.getLimit(jsonObjects.size()) : (jsonObjects.size() - ContentHelper.getLimit(jsonObjects.size()));
        int count = 0;
        for (int index = start; index < end; index++) {
            JSONObject jsonObject = jsonObjects.get(index);
            Sentence sentence = null;
            try {
                String value = jsonObject.getString("flds");
                String[] contents = value.split(CONNECTION_1);
                // Only JSONException is caught, so a record with fewer than seven fields throws
                // ArrayIndexOutOfBoundsException out of prepareData.
                sentence = new Sentence(contents[2], contents[3], null, -1, -1, -1);
                // For example, "[sound:c.mp3]" is reduced to "c.mp3".
                String sound = contents[6].replace("[", "").replace("]", "").replace("sound:", "");
                // Null when no media entry's value equals this name.
                sound = getRealFileName(context, sound);
                sentence.setSound(sound);
                objects.add(sentence);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Incremented for failed records as well, so progress still finishes at 100.
            count++;
            if (customProgressListener != null) {
                // Integer division: with total 640, records 1 to 6 report 0 and record 7 reports
                // 1.
                int percent = total != 0 ? count * 100 / total : 0;
                customProgressListener.updateProgress(percent);
            }
        }
        Sentence[] results = ArrayUtil.sentencesListAsArray(objects);
        String str = "";
        for (Sentence sub : results) {
            str += "\"" + sub.sound + "\",\n";
        }
        return results;
    }

    /**
     * Walks all entries and returns the first key whose value equals name, or null. Each call is a
     * full scan in the worst case.
     */
    private static String getRealFileName(Context context, String name) {
        if (map == null) {
            map = JsonHelper.parseJsonStringToMap(JsonHelper.parseJson(JsonHelper.loadJSONFromAsset(context, "sw1_media.json")));
        }
        for (String key : map.keySet()) {
            if (map.get(key).equals(name))
                return key;
        }
        return null;
    }

    /**
     * Produces a new map with keys and values swapped; for duplicate values the last-iterated key
     * is kept.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<>();
        for (Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());
        return rev;
    }
}
