/*
 * Plays a sentence's recorded audio with a player suited to the app language, and returns a player
 * object to the caller. The audio is a resource named from the lesson and sentence ids for
 * English, and a language prefix plus sentence.sound for most other languages. For CHINESE, it is
 * the lesson's audio between the sentence's start and end. With readAction false, nothing plays
 * and the method only builds the player. checkAudio uses this to ask whether the current language
 * has sentence audio at all. Whenever the player invokes the wrapped listener, progress tracking
 * is updated before the caller's own listener runs.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.media.MediaPlayerUtilsChinese;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.Calendar;

public class ReadSentenceHelper {
    /**
     * The speed string overrides the saved play speed. An empty string uses
     * PlaySpeedUtils.getPlaySpeed. A value such as "1.25" is parsed to 1.25f, and text that is not
     * a number makes Float.valueOf throw NumberFormatException. customActionListener may be null.
     */
    public static MediaPlayerUtils readSentence(Context context, final Sentence sentence, String speed, final CustomActionListener customActionListener, boolean readAction) {
        // Each call adds 1 to this sentence's tracking count, then 1 to the total for the current
        // moment. Only after both does it forward to the caller's listener. This wrapper is what
        // each playSentence call below receives.
        final CustomActionListener customActionListenerPlus = new CustomActionListener() {
            @Override
            public void action() {
                ProgressHelper.updateSentenceTrackingCount(context, sentence, 1);
                ProgressHelper.addTotal(context, true, Calendar.getInstance(), 1);
                if (customActionListener != null) {
                    customActionListener.action();
                }
            }
        };

        float playSpeed;
        if (speed.isEmpty()) {
            playSpeed = PlaySpeedUtils.getPlaySpeed(context);
        } else {
            playSpeed = Float.valueOf(speed);
        }

        // This stays null for any language without a case below, and for the word-list variants at
        // the end. A null return is what checkAudio reads as "no audio".
        MediaPlayerUtils mediaPlayerUtils = null;
        switch (MultiAppManager.getLanguage()) {
            case LanguageHelper.ENGLISH:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    // English names the resource from both ids. For example, lessonID 3 and
                    // sentenceID 7 give "sentence_3_7". The '_' char joins as text because the
                    // left side is already a String.
                    String resName = "sentence_" + sentence.lessonID + '_' + sentence.sentenceID;
                    mediaPlayerUtils.playSentence(context, resName, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.CHINESE:
                // The Chinese player takes the lesson id and the sentence's start and end values,
                // cast to float, and plays on the instance that is returned.
                mediaPlayerUtils = new MediaPlayerUtilsChinese();
                if (readAction) {
                    ((MediaPlayerUtilsChinese) mediaPlayerUtils).playSentence(context, sentence.lessonID, false, (float) sentence.start, (float) sentence.end, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.CHINESE2:
                // CHINESE2 returns a MediaPlayerUtilsChinese, but it plays a "chinese2_" + sound
                // resource through a separate MediaPlayerUtils held only in mediaPlayerUtils2.
                mediaPlayerUtils = new MediaPlayerUtilsChinese();
                if (readAction) {

                    MediaPlayerUtils mediaPlayerUtils2 = new MediaPlayerUtils();
                    mediaPlayerUtils2.playSentence(context, "chinese2_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.JAPANESE:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    // Named-sound languages prefix the language to sentence.sound, e.g. sound
                    // "s12" gives "japanese_s12". It plays on the returned instance, whose stop()
                    // ends it.
                    mediaPlayerUtils.playSentence(context, "japanese_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            // From here through THAI, each case returns one new MediaPlayerUtils and plays on
            // another new instance. The resource name is the lowercase language prefix plus
            // sentence.sound; for example, sound "a5" gives "french_a5".
            case LanguageHelper.FRENCH:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    new MediaPlayerUtils().playSentence(context, "french_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.GERMAN:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    new MediaPlayerUtils().playSentence(context, "german_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.SPANISH:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    new MediaPlayerUtils().playSentence(context, "spanish_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.RUSSIAN:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    new MediaPlayerUtils().playSentence(context, "russian_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.KOREAN:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    new MediaPlayerUtils().playSentence(context, "korean_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.PORTUGUESE:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    new MediaPlayerUtils().playSentence(context, "portuguese_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.ITALIAN:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    new MediaPlayerUtils().playSentence(context, "italian_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.DUTCH:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    new MediaPlayerUtils().playSentence(context, "dutch_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.DANISH:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    new MediaPlayerUtils().playSentence(context, "danish_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.SWEDISH:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    new MediaPlayerUtils().playSentence(context, "swedish_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.ICELANDIC:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    new MediaPlayerUtils().playSentence(context, "icelandic_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.ROMANIAN:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    new MediaPlayerUtils().playSentence(context, "romanian_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.FINNISH:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    new MediaPlayerUtils().playSentence(context, "finnish_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.HUNGARIAN:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    new MediaPlayerUtils().playSentence(context, "hungarian_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.TURKISH:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    new MediaPlayerUtils().playSentence(context, "turkish_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.HINDI:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    new MediaPlayerUtils().playSentence(context, "hindi_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.POLISH:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    new MediaPlayerUtils().playSentence(context, "polish_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.GREEK:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    new MediaPlayerUtils().playSentence(context, "greek_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.CZECH:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    new MediaPlayerUtils().playSentence(context, "czech_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.INDONESIAN:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    new MediaPlayerUtils().playSentence(context, "indonesian_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.ESPERANTO:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    new MediaPlayerUtils().playSentence(context, "esperanto_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            case LanguageHelper.THAI:
                mediaPlayerUtils = new MediaPlayerUtils();
                if (readAction) {
                    new MediaPlayerUtils().playSentence(context, "thai_" + sentence.sound, false, 0, playSpeed, true, customActionListenerPlus);
                }
                break;
            // These variants never create a player. Both branches return null: readAction false
            // returns at once, and readAction true breaks with mediaPlayerUtils still null. In
            // either case, nothing plays and no progress is recorded.
            case LanguageHelper.ENGLISH_PV:
            case LanguageHelper.ENGLISH_IDM:
            case LanguageHelper.FRENCH_5000WORDS:
            case LanguageHelper.GERMAN_4000WORDS:
            case LanguageHelper.SPANISH_5000WORDS:
            case LanguageHelper.KOREAN_3000WORDS:
                if (!readAction) {
                    return null;
                }
                break;
        }

        return mediaPlayerUtils;
    }

    /**
     * Passes readAction false and an empty speed, so nothing plays and no progress is counted,
     * though the saved speed is still read. The result is true only for languages whose case
     * assigns a player.
     */
    static boolean checkAudio(Context context, Sentence sentence) {
        return ReadSentenceHelper.readSentence(context, sentence, "", null, false) != null;
    }
}
