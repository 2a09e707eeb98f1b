/*
 * String and TextView helpers. Two methods style the first match of a section without regard to
 * case by searching a lowercase copy, and a third enlarges a middle section on its own line; when
 * a section is empty or an exception is thrown, they return the text without styling. The rest
 * change the case of the first letter, strip punctuation, copy text to the clipboard with a toast,
 * collapse repeated adjacent words and render HTML according to the Android version.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.util.Locale;

public class TextUtil {
    // Bolds the first occurrence of the section in the text, if any

    public static SpannableStringBuilder makeSectionOfTextBold(String text, String section ) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            // A section that is empty or only whitespace returns the text unstyled. A null section
            // throws here, and the catch returns plain text.
            if(section.length() > 0 && !section.trim().equals("")) {
                //convert strings to lowercase for easy comparison
                String textLower = text.toLowerCase(Locale.US);
                String sectionLower = section.toLowerCase(Locale.US);
                int start = textLower.indexOf(sectionLower);
                int end = start + sectionLower.length();
                if(start == -1 || end == -1) {//section to bold is not anywhere in the string
                    return builder.append(text);
                }

                if(start >= 0 && end >=  0) {//exists at least one occurrence of the section in the string
                    builder.append(text);
                    // The span is placed on the original text, so the bolded letters keep their
                    // case.
                    builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
                }
            }
            else {
                return builder.append(text);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(text);//return plain unbolded text
            return sb;
        }
        return builder;
    }



    /**
     * Same search as makeSectionOfTextBold, but the match is scaled by factor; for example, 1.5
     * draws it half again as large.
     */
    public static SpannableStringBuilder makeSectionOfTextLarger(String text, String section, float factor){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            if(section.length() > 0 && !section.trim().equals("")) {
                //convert strings to lowercase for easy comparison
                String textLower = text.toLowerCase(Locale.US);
                String sectionLower = section.toLowerCase(Locale.US);
                int start = textLower.indexOf(sectionLower);
                int end = start + sectionLower.length();
                if(start == -1 || end == -1) {//section to enlarge is not anywhere in the string
                    return builder.append(text);
                }

                if(start >= 0 && end >=  0) {//exists at least one occurrence of the section in the string
                    builder.append(text);
                    // Exclusive on both ends, so text inserted later at either edge of the match
                    // is not enlarged.
                    builder.setSpan(new RelativeSizeSpan(factor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            else {
                return builder.append(text);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(text);//return plain text
            return sb;
        }
        return builder;
    }


    /**
     * Builds section1 trimmed, a newline, section2 and then section3, and enlarges only section2.
     * For example, " Score ", "42" and "pts" give "Score\n42pts" with start 6 and end 8, which
     * covers "42". An empty section2 returns section1 untrimmed and drops section3.
     */
    public static SpannableStringBuilder makeSectionOfTextLarger2(String section1, String section2, float factor, String section3 ){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            if(section2.length() > 0 && !section2.trim().equals("")) {

                section1 = section1.trim().concat("\n");
                int start = section1.length();
                String withSection2 = section1.concat(section2);
                int end = withSection2.length();
                String fullText = withSection2.concat(section3);

                if(start >= 0 && end >=  0) {//enlarge the second section on its own line
                    builder.append(fullText);
                    builder.setSpan(new RelativeSizeSpan(factor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            else {
                return builder.append(section1);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(section1);//return plain text
            return sb;
        }
        return builder;
    }


    /**
     * Null or empty input gives ""; otherwise the result is title case, so "hELLO" becomes
     * "Hello".
     */
    public static String formatText(String text){
        if (text == null || text.isEmpty()){
            return "";
        }

        return uppercaseFirstLetter(text);
    }



    public static String uppercaseFirstLetter(String input){
        try{
            // toUpperCase and toLowerCase without a locale use the device's default locale. A
            // one-character input is only uppercased, and "" comes back unchanged.
            if (input.length() > 1){
                return input.substring(0, 1).toUpperCase() + input.substring(1).toLowerCase();
            } else {
                return input.toUpperCase();
            }
        } catch (StringIndexOutOfBoundsException e){
            return input;
        }

    }

    /**
     * Only the first letter changes, so "hELLO" becomes "HELLO".
     */
    public static String uppercaseFirstLetterAndIgnoreTheRest(String input) {
        try{
            if (input.length() > 1){
                return input.substring(0, 1).toUpperCase() + input.substring(1);
            } else {
                return input.toUpperCase();
            }
        } catch (StringIndexOutOfBoundsException e){
            return input;
        }
    }

    /**
     * Only the first letter changes, so "Hello World" becomes "hello World".
     */
    public static String lowercaseFirstLetterAndIgnoreTheRest(String input) {
        try{
            if (input.length() > 1){
                return input.substring(0, 1).toLowerCase() + input.substring(1);
            } else {
                return input.toLowerCase();
            }
        } catch (StringIndexOutOfBoundsException e){
            return input;
        }
    }


    //this function will remove all the punctuation in a string
    public static String removePunctuation(String text){
        // Removes these characters anywhere in the text, not just at the ends; for example, "Hi,
        // there!" becomes "Hi there". Inner spaces stay, so "a - b" becomes "a  b".
        text = text.trim().replace(".", "").replace("?", "").replace("!", "").replace(";", "").replace(":", "").replace(",", "").replace("\u2019","").replace("/", "").replace("\"", "").replace("-", "").replace("\u2014", "").trim();
        if (text.contains("'")){
            // ASCII apostrophes are removed as well, so "it's" becomes "its".
            text = text.replace("'","").replace("'","");
        }
        return text;
    }



    public static void copyTextToClipboard(Context context, String label,  String content){
        // The clip label is passed as given; the copied text is content.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, content);
        clipboard.setPrimaryClip(clip);

        // The same fixed toast is shown whatever was copied.
        ToastUtil.toast("Text copied!", false, context);
    }

    /**
     * Package-private. For example, "it's done." gives "it's done", keeping the ASCII apostrophe
     * that removePunctuation would drop.
     */
    static String removeDot(String text){
        // Same punctuation removal as removePunctuation, without the apostrophe step.
        return text.trim().replace(".", "").replace("?", "").replace("!", "").replace(";", "").replace(":", "").replace(",", "").replace("\u2019","").replace("/", "").replace("\"", "").replace("-", "").replace("\u2014", "").trim();
    }



    /**
     * Returns the text with immediately repeated words collapsed, for example "the the cat" gives
     * " the cat" with a leading space.
     */
    public static String removeRepeatedWords(String s){

        // Splits on single whitespace characters, so two spaces in a row give an empty word, which
        // the output loop skips.
        String[] words = s.split("\\s");   //splits the string on whitespace
        String str="";

        //Blanks a word when the next word is the same
        for(int i = 0; i < words.length; i++){
            // Only j == i + 1 can match, so each word is compared with the next one only,
            // case-sensitively: "The the" is kept. "a a a" blanks the first two words and gives "
            // a".
            for(int j = 0; j < words.length; j++){
                if (words[i].equals(words[j]) && i == j - 1){
                    words[i] = "";
                }
            }
        }

        //Displays the words after removing duplicates
        System.out.println("Removing Duplicate words:\n");
        for(int i = 0; i < words.length; i++){
            if(!words[i].isEmpty()){
                System.out.print(words[i] + " ");
                // Each kept word gets a space in front of it, which causes the leading space in
                // the result.
                str = str + " " + words[i];
            }

        }
        return str;
    }


    public static void setHtmlText(TextView destination, String source){
        // On Android N and above the flag form of Html.fromHtml is used; older versions only have
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            destination.setText(Html.fromHtml(source,Html.FROM_HTML_MODE_COMPACT));
        } else {
            destination.setText(Html.fromHtml(source));
        }
    }


}
