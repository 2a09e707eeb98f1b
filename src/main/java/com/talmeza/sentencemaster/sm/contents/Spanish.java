/*
 * Builds Sentence objects from the sp1.json asset. Each record's "flds" string is split on
 * CONNECTION_1, and fields 2 and 3 become the sentence texts. Field 6 carries a bracketed sound
 * reference that is resolved to a stored file name through the sp1_media.json map. prepareData
 * processes one of two complementary index ranges selected by isSmall, reporting percentage
 * progress per record. The media map is read once into a static field on the first lookup.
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
public class Spanish {

    private static final String CONNECTION_1 = "----------";
    private static final String CONNECTION_2 = "---break---";
    /**
     * Null until the first getRealFileName call loads it; later calls reuse it whatever Context
     * they pass.
     */
    private static Map<String, String> map;

    public static Sentence[] prepareData(Context context, boolean isSmall, CustomProgressListener customProgressListener) {
        ArrayList<JSONObject> jsonObjects = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "sp1.json"));
        ArrayList<Sentence> objects = new ArrayList<>();
        // With L = getLimit(size), the small range is 0..L-1 and the other is L..size-1; for size
        // 300 and L 60 that is 0–59 or 60–299.
        int start = isSmall ? 0 : ContentHelper.getLimit(jsonObjects.size());
        int end = isSmall ? ContentHelper.getLimit(jsonObjects.size()) : jsonObjects.size();
        // Same as end minus start, used to scale progress to 0 to 100.
        int total = isSmall ? ContentHelper.getLimit(jsonObjects.size()) : (jsonObjects.size() - ContentHelper.getLimit(jsonObjects.size()));
        int count = 0;
        for (int index = start; index < end; index++) {
            JSONObject jsonObject = jsonObjects.get(index);
            Sentence sentence = null;
            try {
                String value = jsonObject.getString("flds");
                String[] contents = value.split(CONNECTION_1);
                // Only JSONException is caught, so fewer than seven fields raises
                // ArrayIndexOutOfBoundsException from prepareData.
                sentence = new Sentence(contents[2], contents[3], null, -1, -1, -1);
                // For example, "[sound:b.mp3]" becomes "b.mp3".
                String sound = contents[6].replace("[", "").replace("]", "").replace("sound:", "");
                // Replaced by the map key whose value matches, or null.
                sound = getRealFileName(context, sound);
                sentence.setSound(sound);
                objects.add(sentence);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Counted regardless of parse failure, keeping the final report at 100.
            count++;
            if (customProgressListener != null) {
                // Integer division: with total 240, records 1 and 2 report 0 and record 240
                // reports 100.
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
     * Linear reverse lookup: returns the first key whose value equals name, or null if none does.
     */
    private static String getRealFileName(Context context, String name) {
        if (map == null) {
            map = JsonHelper.parseJsonStringToMap(JsonHelper.parseJson(JsonHelper.loadJSONFromAsset(context, "sp1_media.json")));
        }
        for (String key : map.keySet()) {
            if (map.get(key).equals(name))
                return key;
        }
        return null;
    }

    /**
     * Inverts the map into a new HashMap; when values repeat, the later-iterated key overwrites
     * the earlier one.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<>();
        for (Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());
        return rev;
    }
}
