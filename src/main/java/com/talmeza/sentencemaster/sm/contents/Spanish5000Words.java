/*
 * Builds Sentence objects from the sp_5000words.json asset. Each record's "flds" string is split
 * on CONNECTION_1, and fields 0 and 2 become the sentence texts. A ninth field, when present, is
 * turned from bold and line-break markup into plain lines for the third argument. prepareData sets
 * no sound and reports integer progress per record over one of two slices chosen by isSmall.
 * getRealFileName and reverse offer a lazily cached media-map lookup and a key/value swap.
 */
package com.talmeza.sentencemaster.sm.contents;

import android.content.Context;
import android.util.Log;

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
public class Spanish5000Words {

    private static final String CONNECTION_1 = "----------";
    private static final String CONNECTION_2 = "---break---";
    /**
     * Cached media map; null until getRealFileName first reads ge_4000words_media.json.
     */
    private static Map<String, String> map;

    public static Sentence[] prepareData(Context context, boolean isSmall, CustomProgressListener customProgressListener) {
        ArrayList<JSONObject> jsonObjects = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "sp_5000words.json"));
        ArrayList<Sentence> objects = new ArrayList<>();
        // With L = getLimit(size), the small slice is 0..L-1 and the other L..size-1; size 5000
        // and L 500 gives 0–499 or 500–4999.
        int start = isSmall ? 0 : ContentHelper.getLimit(jsonObjects.size());
        int end = isSmall ? ContentHelper.getLimit(jsonObjects.size()) : jsonObjects.size();
        // Equals end minus start and is the progress denominator.
        int total = isSmall ? ContentHelper.getLimit(jsonObjects.size()) : (jsonObjects.size() - ContentHelper.getLimit(jsonObjects.size()));
        int count = 0;
        for (int index = start; index < end; index++) {
            JSONObject jsonObject = jsonObjects.get(index);
            // Stays empty when field 8 is missing; in that case the Sentence gets null instead.
            String content = "";
            Sentence sentence = null;
            try {
                String value = jsonObject.getString("flds");
                String[] contents = value.split(CONNECTION_1);
                if (contents.length > 8) {
                    String temp = contents[8];
                    // "</b><br>" is replaced before "</b>", so the pair becomes one separator and
                    // leaves no stray "<br>".
                    temp = temp.replaceAll("</b><br>", "---");
                    temp = temp.replaceAll("</b>", "---");
                    temp = temp.replaceAll("<br><b>", "---");
                    // For example, "<b>casa</b><br>house<br><b>la casa</b><br>the house" becomes
                    // "<b>casa---house---la casa---the house" and splits into four parts.
                    String[] parts = temp.split("---");
                    Log.d("", "");
                    // Part 0 is skipped because it is the text before the first separator. Odd
                    // parts end with one newline and even parts with two, so the example gives
                    // "house\nla casa\n\nthe house\n".
                    for (int i = 1; i < parts.length; i++) {
                        if (content.isEmpty()) {
                            content = parts[i] + ((i % 2 == 0) ? "\n\n" : "\n");
                        } else {
                            content = content + parts[i] + ((i % 2 == 0) ? "\n\n" : "\n");
                        }
                    }
                }
                // Only JSONException is caught; a record with fewer than three fields throws
                // ArrayIndexOutOfBoundsException out of prepareData.
                sentence = new Sentence(contents[0], contents[2], contents.length > 8 ? content : null, -1, -1, -1);
                objects.add(sentence);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Counted even for records that failed to parse, so the final report is 100.
            count++;
            if (customProgressListener != null) {
                // Integer division: with total 4500, the first 44 records report 0 and record 45
                // reports 1.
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
     * Returns the first key whose value equals name, scanning the whole map if needed, or null
     * when none matches.
     */
    private static String getRealFileName(Context context, String name) {
        if (map == null) {
            map = JsonHelper.parseJsonStringToMap(JsonHelper.parseJson(JsonHelper.loadJSONFromAsset(context, "ge_4000words_media.json")));
        }
        for (String key : map.keySet()) {
            if (map.get(key).equals(name))
                return key;
        }
        return null;
    }

    /**
     * Swaps keys and values into a new map; repeated values keep whichever key is iterated last.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<>();
        for (Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());
        return rev;
    }
}
