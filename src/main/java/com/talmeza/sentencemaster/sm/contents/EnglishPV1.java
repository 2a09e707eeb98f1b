/*
 * Builds Sentence objects from the en_pv1.json asset over the record slice that fromBeginning
 * selects, sending progress to an optional listener. findPhrasal pulls the words of each record's
 * first part whose first two letters are capitals and joins them into a hint. Records whose hint
 * comes out blank are left out. The hint, the second part and the full first part become the
 * sentence's three texts.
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

public class EnglishPV1 {
    private static Map<String, String> map = null;

    private static final String CONNECTION_1 = "----------";
    private static final String CONNECTION_2 = "---break---";

    public static Sentence[] prepareData(Context context, boolean fromBeginning, CustomProgressListener listener) {
        ArrayList<JSONObject> arr = JsonHelper.parseJsonStringToListOfJSONObject(JsonHelper.loadJSONFromAsset(context, "en_pv1.json"));
        ArrayList<Sentence> list = new ArrayList<>();

        int min = fromBeginning ? 0 : ContentHelper.getLimit(arr.size());
        int max = fromBeginning ? ContentHelper.getLimit(arr.size()) : arr.size();

        int total = fromBeginning ? ContentHelper.getLimit(arr.size()) : arr.size() - ContentHelper.getLimit(arr.size());
        int current = 0;

        for (int i = min; i < max; i++) {
            JSONObject obj = arr.get(i);
            try {

                String[] fields = obj.getString("flds").split(CONNECTION_1);
                // Records with fewer than two parts are skipped silently, though they still
                // advance the progress count.
                if (fields.length >= 2) {

                    String hint = findPhrasal(fields[0]);

                    Sentence sentence = new Sentence(hint, fields[1], fields[0], -1, -1.0, -1.0);
                    // Example: "He PUT the meeting OFF." gives the hint "PUT OFF" and is kept. A
                    // sentence with no such words gives "" and is dropped.
                    if (!hint.trim().isEmpty()) {
                        list.add(sentence);
                    }
                }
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

    private static String findPhrasal(String sentence) {
        // charAt(1) requires at least two characters; a shorter first part throws
        // StringIndexOutOfBoundsException, which prepareData does not catch.
        if (Character.isUpperCase(sentence.charAt(0))
            && Character.isUpperCase(sentence.charAt(1))) {
            // has phrasal
        } else {
            sentence = TextUtil.lowercaseFirstLetterAndIgnoreTheRest(sentence);
        }

        String result = "";

        String[] split = sentence.split(" ");

        if (split[0].equalsIgnoreCase("bring")) {
            Log.d("", "");
        }

        // Removes commas, apostrophes, periods, question marks, hyphens and semicolons from each
        // token. The period and question mark are escaped because replaceAll takes a regex. So
        // "OFF," becomes "OFF" and "DON'T" becomes "DONT".
        for (int i = 0; i < split.length; i++) {
            split[i] = split[i].replaceAll(",", "");
            split[i] = split[i].replaceAll("'", "");
            split[i] = split[i].replaceAll("\\.", "");
            split[i] = split[i].replaceAll("\\?", "");
            split[i] = split[i].replaceAll("-", "");
            split[i] = split[i].replaceAll(";", "");


            // Only tokens of two or more characters whose first two are uppercase are kept, so "I"
            // and "He" never enter the hint.
            if (split[i].length() >= 2) {
                if (Character.isUpperCase(split[i].charAt(0))
                        && Character.isUpperCase(split[i].charAt(1))) {

                    result += split[i] + " ";
                }
            }
        }

        Log.d("adsaef", result);

        // trim drops the space appended after the last kept word and turns an all-space result
        // into "".
        return result.trim();
    }

    private static String getRealFileName(Context context, String name) {
        if (map == null) {
            map = JsonHelper.parseJsonStringToMap(JsonHelper.parseJson(JsonHelper.loadJSONFromAsset(context, "cz1_media.json")));
        }

        // Returns the first key whose value equals name, or null when nothing matches.
        for (String key : map.keySet()) {
            String value = map.get(key);
            if (value.equals(name)) {
                return key;
            }
        }

        return null;
    }

    public static <K, V> HashMap<V, K> reverse(Map<K, V> map) {
        HashMap<V, K> rev = new HashMap<>();
        for (Map.Entry<K, V> entry : map.entrySet())
            rev.put(entry.getValue(), entry.getKey());

        return rev;
    }
}
