/*
 * Holds one lesson sentence in up to four text slots plus start, end and sound, and picks which
 * slot to return from the app-wide language code read through MultiAppManager on every call. What
 * each slot means depends on that language, and the getters keep separate mappings that do not
 * agree: for Hindi, getSentence reads sentenceContent2 while getSentenceWhichIsEnglish reads
 * sentenceContent3. getSentenceInfo joins the non-null slots with a listen count from
 * ProgressHelper.
 */
package com.talmeza.sentencemaster.sm.modals;

import android.content.Context;

import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.helper.ConstantUtils;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.ProgressHelper;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;

public class Sentence {

    public int lessonID;
    public int sentenceID;

    /**
     * Written by setSentenceID; sentenceID itself is set only by the three-argument constructor.
     */
    public int tempSentenceIDForUse;
    public String sentenceContent;
    public String sentenceContent2; //roman for hindi
    public String sentenceContent3; //pinyin for chinese, roman for japanese
    public String sentenceContent4;

    public double start;
    public double end;
    public String sound = null;

    /**
     * Leaves sentenceID and tempSentenceIDForUse at 0.
     */
    public Sentence(String sContent, String sContent2, String sContent3, int lessonID, double start, double end) {
        this.sentenceContent = sContent;
        this.sentenceContent2 = sContent2;
        this.sentenceContent3 = sContent3;
        this.lessonID = lessonID;
        this.start = start;
        this.end = end;
    }



    /**
     * Leaves the other text slots null and start and end at 0.
     */
    public Sentence(String sContent, int lessonID, int sentenceID) {
        this.sentenceContent = sContent;
        this.lessonID = lessonID;
        this.sentenceID = sentenceID;
    }

    public String getSentence(Context context) {
        String sentence = sentenceContent;
        String language = MultiAppManager.getLanguage();

        // A switch on a null String throws NullPointerException, so a null language fails here;
        // languages not listed keep sentenceContent.
        switch (language) {
            case LanguageHelper.ENGLISH: {
                sentence = sentenceContent;
                break;
            }
            case LanguageHelper.HINDI: {
                // Hindi and the Chinese and Korean case use the same LanguageHelper check but read
                // different slots: sentenceContent2 here, sentenceContent3 below.
                boolean useEnglishSpelling = LanguageHelper.checkIfShouldUseSpellingStyleForChineseJapaneseKorean(context);
                sentence = useEnglishSpelling ? sentenceContent2 : sentenceContent;
                break;
            }
            case LanguageHelper.CHINESE: case LanguageHelper.CHINESE2: case LanguageHelper.KOREAN: {
                boolean useEnglishSpelling = LanguageHelper.checkIfShouldUseSpellingStyleForChineseJapaneseKorean(context);
                sentence = useEnglishSpelling ? sentenceContent3 : sentenceContent;
                break;
            }
            case LanguageHelper.JAPANESE:
                // Japanese reads the script toggle's preference, defaulting to true, so
                // sentenceContent3 is shown until the toggle turns it off.
                boolean useEnglishSpelling = SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_USE_SPELLING_TEXT, true);
                sentence = useEnglishSpelling ? sentenceContent3 : sentenceContent;
                break;
        }

        return sentence;
    }

    public String getSentenceForTranslate() {
        String language = MultiAppManager.getLanguage();

        switch (language) {
            // Only CHINESE maps to sentenceContent3; CHINESE2 falls through to the default.
            case LanguageHelper.CHINESE:
                return sentenceContent3;
            default:
                return sentenceContent;
        }
    }


    public String getSentenceWhichIsEnglish() {
        String language = MultiAppManager.getLanguage();

        switch (language) {
            // English returns an empty string; Japanese, Korean and CHINESE2 fall through to
            // sentenceContent2.
            case LanguageHelper.ENGLISH:
                return "";
            case LanguageHelper.CHINESE:
            case LanguageHelper.HINDI:
                return sentenceContent3;
            default:
                return sentenceContent2;
        }
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setSentenceID(int tempSentenceID) {
        this.tempSentenceIDForUse = tempSentenceID;
    }



    public String getSentenceWhichIsPronunciation() {
        String language = MultiAppManager.getLanguage();

        // Each result starts with a newline so it can be appended under the main text; a null slot
        // comes out as the text null after that newline, and other languages give an empty string.
        switch (language) {
            case LanguageHelper.KOREAN:
            case LanguageHelper.CHINESE: case LanguageHelper.CHINESE2:
                return "\n" + sentenceContent3;
            case LanguageHelper.HINDI:
                return "\n" + sentenceContent2;
            case LanguageHelper.JAPANESE:
               return "\n" + sentenceContent3;
        }

        return "";
    }



    public String getSentenceInfo(Context context) {
        // Null sentenceContent2 or sentenceContent3 lines are skipped, and sentenceContent4 is
        // never included.
        return sentenceContent + (sentenceContent2 != null ? "\n" + sentenceContent2 : "")
                 + (sentenceContent3 != null ? "\n" + sentenceContent3 : "")
                 + "\n\nNumber of listening: " + ProgressHelper.getTrackingCountOfSentence(context, this, ProgressHelper.LISTEN);
    }

    public String getResultRecommend(boolean isCorrect) {

        String result = "Excellent!";
        if (!isCorrect) {
            result = "Oop! Incorrect!";
        }

        return result;
    }

}
