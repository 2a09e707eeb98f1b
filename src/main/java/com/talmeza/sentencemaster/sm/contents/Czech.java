/*
 * Reads the card records of the cz1.json asset into Sentence objects, taking only the part before
 * or after the ContentHelper limit, depending on fromBeginning. The "flds" string of a record is
 * split on a ten-hyphen separator. Parts 0 and 1 become the first two constructor arguments, and
 * part 3 holds a sound tag that is translated into a media key using a map loaded lazily from
 * cz1_media.json. Progress is pushed to the optional listener per record.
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

public class Czech {
    /**
     * Static cache of the media map; it is loaded on first need and never refreshed.
     */
    private static Map<String, String> map = null;

    private static final String CONNECTION_1 = "----------";
    private static final String CONNECTION_2 = "---break---";

    public static Sentence[] prepareData(Context context, boolean fromBeginning, CustomProgressListener listener) {
        ArrayList<JSONObject> arr = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "cz1.json"));
        ArrayList<Sentence> list = new ArrayList<>();

        int min = fromBeginning ? 0 : ContentHelper.getLimit(arr.size());
        int max = fromBeginning ? ContentHelper.getLimit(arr.size()) : arr.size();

        // Equals max - min in both modes, so progress ends at 100 whenever the slice is non-empty.
        int total = fromBeginning ? ContentHelper.getLimit(arr.size()) : arr.size() - ContentHelper.getLimit(arr.size());
        int current = 0;

        for (int i = min; i < max; i++) {
            JSONObject obj = arr.get(i);
            try {
                String[] fields = obj.getString("flds").split(CONNECTION_1);

                // The third argument is null. Each record needs four or more parts, or fields[3]
                // below throws ArrayIndexOutOfBoundsException.
                Sentence sentence = new Sentence(fields[0], fields[1], null, -1, -1.0, -1.0);
                // Removing "[", "]" and "sound:" turns "[sound:b.mp3]" into "b.mp3".
                sentence.setSound(getRealFileName(context, fields[3].replace("[", "").replace("]", "").replace("sound:", "")));
                list.add(sentence);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // CALCULATE PROGRESS

            current++;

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
            map = JsonHelper.parseJsonStringToMap(JsonHelper.parseJson(JsonHelper.loadJSONFromAsset(context, "cz1_media.json")));
        }

        for (String key : map.keySet()) {
            String value = map.get(key);
            if (value.equals(name)) {
                return key;
            }
        }

        return null;
    }

    /**
     * When two keys share a value, the entry iterated last owns that value in the result.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<>();
        for (Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());

        return rev;
    }
}
