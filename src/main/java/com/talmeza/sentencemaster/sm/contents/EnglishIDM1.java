/*
 * Builds Sentence objects from the en_idm1.json asset over the record slice that fromBeginning
 * picks around the ContentHelper limit, reporting progress to an optional listener. Each record's
 * "flds" text is split on ten hyphens. Part 0 is a phrase, and part 2 is a sentence with blanks
 * that fillIn completes by writing the phrase's words into the blanked slots. No sound is set on
 * these sentences. getRealFileName resolves names through a lazily loaded media map, and reverse
 * swaps any map's keys and values.
 */
package com.talmeza.sentencemaster.sm.contents;

import android.content.Context;
import android.util.Log;

import com.talmeza.sentencemaster.sm.helper.ArrayUtil;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.JsonHelper;
import com.talmeza.sentencemaster.sm.helper.TextUtil;
import com.talmeza.sentencemaster.sm.interfaces.CustomProgressListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EnglishIDM1 {
    private static Map<String, String> map = null;

    private static final String CONNECTION_1 = "----------";
    private static final String CONNECTION_2 = "---break---";

    public static Sentence[] prepareData(Context context, boolean fromBeginning, CustomProgressListener listener) {
        ArrayList<JSONObject> arr = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "en_idm1.json"));
        ArrayList<Sentence> list = new ArrayList<>();

        int min = fromBeginning ? 0 : ContentHelper.getLimit(arr.size());
        int max = fromBeginning ? ContentHelper.getLimit(arr.size()) : arr.size();

        int total = fromBeginning ? ContentHelper.getLimit(arr.size()) : arr.size() - ContentHelper.getLimit(arr.size());
        int current = 0;

        for (int i = min; i < max; i++) {
            JSONObject obj = arr.get(i);
            try {

                // split takes a regex, but hyphens have no special meaning there, so the cut is
                // literal.
                String[] fields = obj.getString("flds").split(CONNECTION_1);

                if (fields.length < 3) {
                    Log.d("", "");
                }

                // Needs at least three parts, or fields[2] throws ArrayIndexOutOfBoundsException,
                // which the JSONException catch does not handle. All three texts are trimmed.
                Sentence sentence = new Sentence(fields[0].trim(), fields[1].trim(), fillIn(fields[2], fields[0]).trim(), -1, -1.0, -1.0);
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

    // Replaces the blanked-out words of the incomplete sentence with the words of the complete phrase
    private static String fillIn(String incomplete, String complete) {
        String result = "";
        String[] completeSplit = complete.split(" ");
        String[] incompleteSplit = incomplete.split(" ");

        ArrayList<Integer> list = new ArrayList<>();
        boolean found = false;

        // Marks the slots to overwrite: each token containing "_", and while found is set, every
        // following token until the marked count equals the number of phrase words. For example,
        // incomplete "We ___ the ice now" with complete "break the ice" marks indices 1, 2 and 3,
        // leaving "now" unmarked.
        for (int i = 0; i < incompleteSplit.length; i++) {
            if (incompleteSplit[i].contains("_")) {
                list.add(i);
                found = true;
            } else if (found) {
                list.add(i);
            }
            if (list.size() == completeSplit.length) {
                found = false;
            }
        }

        int size = completeSplit.length;
        int index = 0;

        // Marked slots take phrase words in order, and unmarked tokens are kept, so the example
        // yields " We break the ice now". If fewer slots are marked than there are phrase words,
        // the leftover words are dropped: "Go ___" with "break a leg" gives " Go break". Marked
        // slots beyond the phrase length add nothing.
        for (int i = 0; i < incompleteSplit.length; i++) {
            if (list.contains(i)) {
                if (index < size) {
                    result += " " + completeSplit[index];
                    index++;
                } else {
                    Log.d("", "");
                }
            } else {
                result += " " + incompleteSplit[i];
            }
        }

        if (list.size() != completeSplit.length) {
            if (!complete.contains("(")) {
                Log.d("", "");
            }
        }

        // The result starts with a leading space, and its final form comes from
        // TextUtil.removeRepeatedWords.
        result = TextUtil.removeRepeatedWords(result);
        return result;
    }

    private static String getRealFileName(Context context, String name) {
        if (map == null) {
            map = JsonHelper.parseJsonStringToMap(JsonHelper.parseJson(JsonHelper.loadJSONFromAsset(context, "du1_media.json")));
        }

        // Linear scan for the first key whose value equals name; returns null when absent.
        for (String key : map.keySet()) {
            String value = map.get(key);
            if (value.equals(name)) {
                return key;
            }
        }

        return null;
    }

    /**
     * With duplicate values, the key of the entry iterated last wins.
     */
    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<>();
        for (Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());

        return rev;
    }
}
