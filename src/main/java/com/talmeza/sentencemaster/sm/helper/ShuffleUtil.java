/*
 * Randomly reorders the space-separated words of a string and joins them back with single spaces.
 */
package com.talmeza.sentencemaster.sm.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class ShuffleUtil {
    public static String shuffleWord(String s) {
        String result = "";

        // Runs of spaces leave empty tokens; for example, "a  b" splits into ["a", "", "b"].
        String[] array = s.split(" ");
        ArrayList<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(array));
        Collections.shuffle(list);

        for(String word : list){
            // An empty token placed first keeps result empty, so the next word gets no leading
            // space. Empty tokens placed later add extra spaces.
            if(result.isEmpty()){
                result = word;
            }else{
                result = result.concat(" ");
                result = result.concat(word);
            }
        }

        return result;
    }
}
