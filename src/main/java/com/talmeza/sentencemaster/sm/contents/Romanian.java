/*
 * Builds Sentence objects from the ro1.json asset. Each record's "flds" string is split on
 * CONNECTION_1, and its first two fields become the sentence texts. A bracketed sound reference in
 * the third field is resolved to a stored file name through the ro1_media.json map. prepareData
 * reads one of two slices of the records, chosen by isSmall and ContentHelper.getLimit, and
 * reports a percentage after each record. The media map is loaded once into a static field and
 * reused by every later lookup.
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
public class Romanian {

    private static final String CONNECTION_1 = "----------";
    private static final String CONNECTION_2 = "---break---";
    /**
     * Null until getRealFileName first loads it; from then on the Context passed to later calls is
     * no longer used for loading.
     */
    private static Map<String, String> map;

    public static Sentence[] prepareData(Context context, boolean isSmall, CustomProgressListener customProgressListener) {
        ArrayList<JSONObject> jsonObjects = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "ro1.json"));
        ArrayList<Sentence> objects = new ArrayList<>();
        // With L = getLimit(size), the two slices are complementary: for size 1000 and L 200, the
        // small one is indices 0–199 and the other 200–999.
        int start = isSmall ? 0 : ContentHelper.getLimit(jsonObjects.size());
        int end = isSmall ? ContentHelper.getLimit(jsonObjects.size()) : jsonObjects.size();
        // Equals end minus start; it is the denominator for progress, so the last entry
        // reports 100.
        int total = isSmall ? ContentHelper.getLimit(jsonObjects.size()) : (jsonObjects.size() - ContentHelper.getLimit(jsonObjects.size()));
        int count = 0;
        for (int index = start; index < end; index++) {
            JSONObject jsonObject = jsonObjects.get(index);
            Sentence sentence = null;
            try {
                String value = jsonObject.getString("flds");
                String[] contents = value.split(CONNECTION_1);
                // Only JSONException is caught, so a record with fewer than three fields throws
                // ArrayIndexOutOfBoundsException out of prepareData.
                sentence = new Sentence(contents[0], contents[1], null, -1, -1, -1);
                // For example, "[sound:x.mp3]" becomes "x.mp3" before the lookup.
                String sound = contents[2].replace("[", "").replace("]", "").replace("sound:", "");
                // Becomes the matching key in the media map, or null when no value matches.
                sound = getRealFileName(context, sound);
                sentence.setSound(sound);
                objects.add(sentence);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Incremented even when parsing failed, so the last index still reports 100.
            count++;
            if (customProgressListener != null) {
                // Integer division: with total 250, the first record reports 0, the third 1 and
                // the last 100.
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
     * Reverse lookup by linear scan: returns the first key whose value equals name, so each call
     * walks the whole map in the worst case, and returns null when nothing matches.
     */
    private static String getRealFileName(Context context, String name) {
        if (map == null) {
            map = JsonHelper.parseJsonStringToMap(JsonHelper.parseJson(JsonHelper.loadJSONFromAsset(context, "ro1_media.json")));
        }
        for (String key : map.keySet()) {
            if (map.get(key).equals(name))
                return key;
        }
        return null;
    }

    /**
     * Swaps keys and values into a new map; when two keys share a value, the entry visited last
     * wins.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<>();
        for (Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());
        return rev;
    }
}
