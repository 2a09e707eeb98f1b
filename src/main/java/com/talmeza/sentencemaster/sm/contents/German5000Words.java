/*
 * Builds Sentence objects from the records of the ge_4000words.json asset, without any sound
 * lookup. Pieces 0, 1, 3, 4 and 5 of each record's flds string feed the three text arguments.
 * prepareData takes a leading slice of records for learning data, or the trailing slice otherwise,
 * split at ContentHelper.getLimit, and reports percent progress to an optional listener.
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

public class German5000Words {
    final private static String CONNECTION_1 = "----------";
    final private static String CONNECTION_2 = "---break---";
    private static Map<String, String> map;

    public static Sentence[] prepareData(Context context, boolean isLearningData, CustomProgressListener listener) {
        ArrayList<JSONObject> jsonObjects = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "ge_4000words.json"));

        ArrayList<Sentence> listSentences = new ArrayList<>();
        Sentence sentence;
        // The learning slice is [0, limit) and the other slice is [limit, size); if getLimit
        // returned 80 for 100 records, the slices would hold 80 and 20 records.
        int from = isLearningData ? 0 : ContentHelper.getLimit(jsonObjects.size());
        int to = isLearningData ? ContentHelper.getLimit(jsonObjects.size()) : jsonObjects.size();
        int total = isLearningData ? ContentHelper.getLimit(jsonObjects.size()) : (jsonObjects.size() - ContentHelper.getLimit(jsonObjects.size()));
        int count = 0;
        for (int i = from; i < to; i++) {
            JSONObject obj = jsonObjects.get(i);
            try {
                // The constructor call below reads up to arr[5], so every record's flds must split
                // into at least six pieces on the literal ten-hyphen run.
                String[] arr = obj.getString("flds").split(CONNECTION_1);
                // With pieces [A, B, x, C, D, E], the second argument is "C, D" and the third is
                // "B\nE"; when piece 4 is exactly ".", the second argument is just "C".
                sentence = new Sentence(arr[0], arr[3] + (arr[4].equals(".") ? "" : (", " + arr[4])), arr[1] + "\n" + arr[5], -1, -1.0, -1.0);
                listSentences.add(sentence);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Records whose flds lookup threw are still counted, so the percentage reflects
            // records visited and ends at 100.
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

    private static String getRealFileName(Context context, String file) {
        if (map == null) {
            String json = JsonHelper.loadJSONFromAsset(context, "ge_4000words_media.json");
            String converted = JsonHelper.parseJson(json);
            map = JsonHelper.parseJsonStringToMap(converted);
        }
        for (String key : map.keySet())
            if (map.get(key).equals(file))
                return key;

        return null;
    }

    /**
     * Swaps keys and values; when values repeat, the key iterated last wins.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> source) {
        HashMap<V, K> target = new HashMap<>();
        for (Map.Entry<K, V> entry : source.entrySet()) {
            target.put(entry.getValue(), entry.getKey());
        }
        return target;
    }

}
