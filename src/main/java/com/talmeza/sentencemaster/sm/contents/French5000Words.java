/*
 * Builds Sentence objects from the records of the fr_5000words.json asset. Pieces 1 and 2 of each
 * record's flds string become the text, piece 5 names the sound, and an optional piece 6 is
 * reshaped into a multi-line third argument. prepareData takes a leading or trailing slice of the
 * records, split at ContentHelper.getLimit, and reports percent progress to an optional listener.
 * Sound names are resolved by getRealFileName through a static map loaded once from
 * fr_5000words_media.json.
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

public class French5000Words {
    final private static String CONNECTION_1 = "----------";
    final private static String CONNECTION_2 = "---break---";
    private static Map<String, String> map;

    public static Sentence[] prepareData(Context context, boolean isLearningData, CustomProgressListener listener) {
        ArrayList<JSONObject> jsonObjects = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "fr_5000words.json"));

        ArrayList<Sentence> listSentences = new ArrayList<>();
        Sentence sentence;
        // Learning data is indices [0, limit) and the rest is [limit, size); with a limit of 80
        // out of 100 records the slices hold 80 and 20 records.
        int from = isLearningData ? 0 : ContentHelper.getLimit(jsonObjects.size());
                    int to = isLearningData ? ContentHelper.getLimit(jsonObjects.size()) : jsonObjects.size();
        int total = isLearningData ? ContentHelper.getLimit(jsonObjects.size()) : (jsonObjects.size() - ContentHelper.getLimit(jsonObjects.size()));
        int count = 0;
        for (int i = from; i < to; i++) {
            JSONObject obj = jsonObjects.get(i);
            try {
                String[] arr = obj.getString("flds").split(CONNECTION_1);
                String definition = "";
                // Piece 6 exists only when the split yields seven or more pieces; with fewer, the
                // third argument stays null.
                if (arr.length > 6) {
                    // Both tag pairs become "---" and the text is cut there, so
                    // "x<br><b>A</b><br>B<br><b>C</b><br>D" gives parts [x, A, B, C, D]; any "---"
                    // already in the text splits too.
                    String[] parts = arr[6].replaceAll("</b><br>", "---").replaceAll("<br><b>", "---").split("---");
                    Log.d("","");
                    // Starting at 1 drops whatever came before the first tag pair; the parts above
                    // yield "A\nB\n\nC\nD\n\n".
                    for (int j = 1; j < parts.length; j++) {
                        if (definition.isEmpty())
                            definition = parts[j] + (j%2!=0 ? "\n":"\n\n"); // odd parts end with a line break, even parts with a blank line
                        else
                            definition += parts[j] + (j%2!=0 ? "\n":"\n\n");
                    }
                }
                sentence = new Sentence(arr[1], arr[2], arr.length > 6 ? definition : null, -1, -1.0, -1.0);
                // Strips the brackets and the sound: prefix before the lookup; this needs at least
                // six pieces, one more than arr[2] requires.
                sentence.setSound(getRealFileName(context, arr[5].replace("[", "").replace("]", "").replace("sound:", "")));
                listSentences.add(sentence);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The count includes records whose flds lookup failed, so the percentage tracks
            // records visited, not sentences built.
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

    /**
     * Returns the first key whose value equals file after a full linear scan, or null when there
     * is no match.
     */
    private static String getRealFileName(Context context, String file) {
        if (map == null) {
            String json = JsonHelper.loadJSONFromAsset(context, "fr_5000words_media.json");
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
