/*
 * Builds Sentence objects from the rs1.json asset. Each record's "flds" string is split on
 * CONNECTION_1, and fields 2 and 3 become the sentence texts. Field 6 holds a bracketed sound
 * reference that is mapped to a stored file name via rs1_media.json. prepareData walks one of two
 * complementary slices picked by isSmall and reports integer progress to the listener. The media
 * map is cached statically on first use and shared by all later calls.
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
public class Russian {

    private static final String CONNECTION_1 = "----------";
    private static final String CONNECTION_2 = "---break---";
    /**
     * Loaded lazily by getRealFileName; only the first call's Context is used to read the asset.
     */
    private static Map<String, String> map;

    public static Sentence[] prepareData(Context context, boolean isSmall, CustomProgressListener customProgressListener) {
        ArrayList<JSONObject> jsonObjects = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "rs1.json"));
        ArrayList<Sentence> objects = new ArrayList<>();
        // With L = getLimit(size), the slices split the list: size 500 and L 100 gives indices
        // 0–99 when small and 100–499 otherwise.
        int start = isSmall ? 0 : ContentHelper.getLimit(jsonObjects.size());
        int end = isSmall ? ContentHelper.getLimit(jsonObjects.size()) : jsonObjects.size();
        // Equals end minus start and is used as the progress denominator.
        int total = isSmall ? ContentHelper.getLimit(jsonObjects.size()) : (jsonObjects.size() - ContentHelper.getLimit(jsonObjects.size()));
        int count = 0;
        for (int index = start; index < end; index++) {
            JSONObject jsonObject = jsonObjects.get(index);
            Sentence sentence = null;
            try {
                String value = jsonObject.getString("flds");
                String[] contents = value.split(CONNECTION_1);
                // Only JSONException is caught; a record with fewer than seven fields throws
                // ArrayIndexOutOfBoundsException and ends the whole load.
                sentence = new Sentence(contents[2], contents[3], null, -1, -1, -1);
                // For example, "[sound:a.mp3]" is reduced to "a.mp3".
                String sound = contents[6].replace("[", "").replace("]", "").replace("sound:", "");
                // Null when no media entry has this name as its value.
                sound = getRealFileName(context, sound);
                sentence.setSound(sound);
                objects.add(sentence);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Incremented for failed records too, so progress still ends at 100.
            count++;
            if (customProgressListener != null) {
                // Integer division: with total 400, records 1 to 3 report 0 and record 4 reports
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
     * Scans every entry and returns the first key whose value equals name, or null. Cost grows
     * with map size on each call.
     */
    private static String getRealFileName(Context context, String name) {
        if (map == null) {
            map = JsonHelper.parseJsonStringToMap(JsonHelper.parseJson(JsonHelper.loadJSONFromAsset(context, "rs1_media.json")));
        }
        for (String key : map.keySet()) {
            if (map.get(key).equals(name))
                return key;
        }
        return null;
    }

    /**
     * Returns a new map with keys and values swapped; duplicate values keep the key of the entry
     * iterated last.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<>();
        for (Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());
        return rev;
    }
}
