/*
 * Builds Sentence objects from the ko_3000words.json asset, reading either the learned slice of
 * entries or the rest. prepareData splits each "flds" string on the dashed separator and uses
 * parts 0 and 1 as the first two Sentence values. Any of parts 2 to 5 are joined into a multi-line
 * third value. Progress goes to the listener after every entry, including entries skipped on a
 * JSON error.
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

public class Korean2000Words {
    private static final String CONNECTION_1 = "----------";
    private static final String CONNECTION_2 = "---break---";
    private static Map<String, String> map;

    public static Sentence[] prepareData(Context context, boolean isLearned, CustomProgressListener listener) {
        ArrayList<JSONObject> arr = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "ko_3000words.json"));
        ArrayList<Sentence> sentences = new ArrayList<Sentence>();

        int start = (isLearned) ? 0 : ContentHelper.getLimit(arr.size());
        int limit = (isLearned) ? ContentHelper.getLimit(arr.size()) : arr.size();

        // total equals limit minus start, so the last entry reports 100.
        int total = (isLearned) ? ContentHelper.getLimit(arr.size()) : (arr.size() - ContentHelper.getLimit(arr.size()));
        int count = 0;
        while (start < limit) {
            JSONObject obj = arr.get(start);
            try {
                String str = obj.getString("flds");

                // split drops trailing empty parts, so the length checks below see only parts up
                // to the last non-empty one.
                String[] fields = str.split(CONNECTION_1);

                // Colons in part 2 become line breaks, and parts 3–5 each follow a blank line; for
                // parts ["w","m","a:b","c"] the result is "a\nb\n\nc". An empty interior part
                // still adds its separator, so ["w","m","","c"] gives "\n\nc".
                String grammarStructure = "";
                if (fields.length > 2) {
                    grammarStructure += fields[2].replaceAll(":", "\n");
                }

                if (fields.length > 3) {
                    grammarStructure += "\n\n" + fields[3];
                }

                if (fields.length > 4) {
                    grammarStructure += "\n\n" + fields[4];
                }

                if (fields.length > 5) {
                    grammarStructure += "\n\n" + fields[5];
                }

                // An empty result, as when only two parts exist, is stored as null rather than an
                // empty string.
                grammarStructure = grammarStructure.isEmpty() ? null : grammarStructure;

                Sentence sentence = new Sentence(fields[0], fields[1], grammarStructure, -1, -1, -1);

                sentences.add(sentence);

            } catch (JSONException e) {
                // A missing "flds" key skips the entry; count still advances.
                e.printStackTrace();
            }

            ++count;
            if (listener != null) {
                // Integer percent; e.g. count 5 of total 20 gives 25.
                int percent = (total != 0) ? (count * 100 / total) : 0;
                listener.updateProgress(percent);
            }

            ++start;
        }

        Sentence[] res = ArrayUtil.sentencesListAsArray(sentences);

        String str = "";
        for (Sentence s : res) {
            str = str + "\"" + s.sound + "\",\n";
        }

        return res;
    }

    private static String getRealFileName(Context context, String soundName) {
        if (map == null) {
            map = JsonHelper.parseJsonStringToMap(JsonHelper.parseJson(JsonHelper.loadJSONFromAsset(context, "ge_4000words_media.json")));
        }

        for (String key : map.keySet()) {
            if (map.get(key).equals(soundName)) {
                return key;
            }
        }

        return null;
    }

    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<V, K>();
        for (Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());
        return rev;
    }
}
