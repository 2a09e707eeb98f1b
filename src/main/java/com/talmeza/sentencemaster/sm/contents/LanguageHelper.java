/*
 * Maps the active language, read from MultiAppManager.getLanguage() on each call, to what the
 * learning screens need: menu resources, how a sentence is cut into tiles and joined back, length
 * thresholds, tiles per row, the string an answer is checked against, question kinds with their
 * icons and styles, and button texts. For Chinese, Chinese2 and Korean, several of these also
 * depend on the stored spelling-text preference read by
 * checkIfShouldUseSpellingStyleForChineseJapaneseKorean. Splitting, joining and comparing must
 * therefore be asked under the same language and preference to agree. createArrayOfOption and
 * createArrayOfOptionEnglish build two-answer choices and hand them to a listener.
 */
package com.talmeza.sentencemaster.sm.contents;

import android.content.Context;
import android.view.View;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.billing.BillingManagerHelper;
import com.talmeza.sentencemaster.sm.enums.EnumUtils;
import com.talmeza.sentencemaster.sm.helper.ArrayUtil;
import com.talmeza.sentencemaster.sm.helper.ConstantUtils;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.TextUtil;
import com.talmeza.sentencemaster.sm.interfaces.CustomReturnValueListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;
import java.util.Collections;

public class LanguageHelper {

    /**
     * Language keys matched against MultiAppManager.getLanguage() in the language switches below;
     * a key not listed in a switch takes that switch's default branch.
     */
    public static final String CHINESE = "chinese";
    public static final String CHINESE2 = "chinese2";
    public static final String CZECH = "czech";
    public static final String DANISH = "danish";
    public static final String DUTCH = "dutch";
    public static final String ENGLISH = "english";
    public static final String ESPERANTO = "esperanto";
    public static final String FINNISH = "finnish";
    public static final String FRENCH = "french";
    public static final String GERMAN = "german";
    public static final String GREEK = "greek";
    public static final String HINDI = "hindi";
    public static final String HUNGARIAN = "hungarian";
    public static final String ICELANDIC = "icelandic";
    public static final String INDONESIAN = "indonesian";
    public static final String ITALIAN = "italian";
    public static final String JAPANESE = "japanese";
    public static final String KOREAN = "korean";
    public static final String POLISH = "polish";
    public static final String PORTUGUESE = "portuguese";
    public static final String ROMANIAN = "romanian";
    public static final String RUSSIAN = "russian";
    public static final String SPANISH = "spanish";
    public static final String SWEDISH = "swedish";
    public static final String THAI = "thai";
    public static final String TURKISH = "turkish";
    public static final String ENGLISH_PV = "english phrasal verbs";
    public static final String ENGLISH_IDM = "english idioms";
    public static final String FRENCH_5000WORDS = "french 5000 words";
    public static final String GERMAN_4000WORDS = "german 4000 words";
    public static final String SPANISH_5000WORDS = "spanish 5000 words";
    public static final String KOREAN_3000WORDS = "korean 3000 words";

    /**
     * Both branches return the same menu, so every language gets the English first menu.
     */
    public static int getMenu1 () {
        switch (MultiAppManager.getLanguage()) {
            case ENGLISH:
                return R.menu.menu_1_for_english;
            default:
                return R.menu.menu_1_for_english;
        }
    }

    /**
     * English gets its own second menu; every other language, not only Chinese, gets the Chinese
     * one.
     */
    public static int getMenu2 () {
        switch (MultiAppManager.getLanguage()) {
            case ENGLISH:
                return R.menu.menu_2_for_english;
            default:
                return R.menu.menu_2_for_chinese;
        }
    }

    public static String[] splitStringToArray (Context context, String str) {
        switch (MultiAppManager.getLanguage()) {
            case CHINESE2:
            case CHINESE:
                return LanguageHelper.checkIfShouldUseSpellingStyleForChineseJapaneseKorean(context) ? str.split(" ") : ArrayUtil.removeEmptyCharIncludingBlank(str.split(""));
            case JAPANESE:
                return ArrayUtil.removeEmptyCharIncludingBlank(str.split(""));
            case KOREAN:
                return LanguageHelper.checkIfShouldUseSpellingStyleForChineseJapaneseKorean(context) ? str.split(" ") : ArrayUtil.removeEmptyCharIncludingBlank(str.split(""));
            case GREEK:
                return ArrayUtil.removeEmptyChar(str.split(""));
            case THAI:
                // Thai gets the same result as the default, so a Thai text with no space comes
                // back as a single piece.
                return str.split(" ");
            default:
                return str.split(" ");
        }
    }

    /**
     * Like splitStringToArray, but Chinese, Chinese2 and Korean are always cut per character
     * whatever the preference, so the context parameter is never read here.
     */
    public static String[] splitStringToArrayForSpecialUse (Context context, String str) {
        switch (MultiAppManager.getLanguage()) {
            case CHINESE2:
            case CHINESE:
                return ArrayUtil.removeEmptyCharIncludingBlank(str.split(""));
            case JAPANESE:
                return ArrayUtil.removeEmptyCharIncludingBlank(str.split(""));
            case KOREAN:
                return ArrayUtil.removeEmptyCharIncludingBlank(str.split(""));
            case GREEK:
                return ArrayUtil.removeEmptyChar(str.split(""));
            case THAI:
                return str.split(" ");
            default:
                return str.split(" ");
        }
    }

    /**
     * The four CJK keys are cut per character; every other language, Greek and Thai included,
     * splits on spaces.
     */
    public static String[] splitStringToArrayForWordDef (String str) {
        switch (MultiAppManager.getLanguage()) {
            case CHINESE2:
            case CHINESE:
            case JAPANESE:
            case KOREAN:
                return ArrayUtil.removeEmptyCharIncludingBlank(str.split(""));
            default:
                return str.split(" ");
        }
    }

    /**
     * Returns a per-language length threshold for level 1, 2 or 3; any other level gives 0.
     * For level 2, Japanese gives 50, Korean 30 and Chinese2 15, against 7 by default.
     */
    public static int getCharStandard (int level) {
        switch (level) {
            case 1:
                switch (MultiAppManager.getLanguage()) {
                    case JAPANESE:
                        return 10;
                    default:
                        return 5;
                }
            // Thai and Greek share Japanese's level-2 value of 50; plain Chinese, unlike Chinese2,
            // takes the default 7.
            case 2:
                switch (MultiAppManager.getLanguage()) {
                    case THAI:
                    case GREEK:
                            return 50;
                    case CHINESE2:
                        return 15;
                    case JAPANESE:
                        return 50;
                    case KOREAN:
                        return 30;
                    default:
                        return 7;
                }
            case 3:
                switch (MultiAppManager.getLanguage()) {
                    case JAPANESE:
                        return 20;
                    default:
                        return 10;
                }
            default:
                return 0;
        }
    }

    /**
     * Tiles per row for a question style. SELECT and SELECT_MEANING give one option per row in
     * every language. Other styles give 6 for Japanese and Greek, and 3 or 6 for Chinese2 and
     * Korean depending on the spelling-text preference (3 when it is on, since tiles then hold
     * whole spaced words). Every remaining language, plain Chinese included, gets 3.
     */
    public static int getNumberOfWordEachRow (Context context, EnumUtils.STYLE chosenType) {
        switch (MultiAppManager.getLanguage()) {
            case JAPANESE:
                switch (chosenType) {
                    case SELECT:
                    case SELECT_MEANING:
                        return 1;
                    default:
                        return 6;
                }
            case CHINESE2: {
                switch (chosenType) {
                    case SELECT:
                    case SELECT_MEANING:
                        return 1;
                    default:
                        return LanguageHelper.checkIfShouldUseSpellingStyleForChineseJapaneseKorean(context) ? 3 : 6;
                }
            }
            case KOREAN: {
                switch (chosenType) {
                    case SELECT:
                    case SELECT_MEANING:
                        return 1;
                    default:
                        return LanguageHelper.checkIfShouldUseSpellingStyleForChineseJapaneseKorean(context) ? 3 : 6;
                }
            }
            case GREEK:
                switch (chosenType) {
                    case SELECT:
                    case SELECT_MEANING:
                        return 1;
                    default:
                        return 6;
                }
            default:
                switch (chosenType) {
                    case SELECT:
                    case SELECT_MEANING:
                        return 1;
                    default:
                        return 3;
                }
        }
    }

    /**
     * Joiner that rebuilds a sentence from the pieces of splitStringToArray: "" where pieces are
     * single characters, " " where they came from splitting on spaces. Chinese, Chinese2 and
     * Korean choose between the two with the same preference test that splitStringToArray uses, so
     * splitting and joining stay consistent.
     */
    public static String getWordSplitter (Context context) {
        switch (MultiAppManager.getLanguage()) {
            case CHINESE2:
            case CHINESE:
            case KOREAN:
                return LanguageHelper.checkIfShouldUseSpellingStyleForChineseJapaneseKorean(context) ? " " : "";
            case JAPANESE:
                return "";
            case GREEK:
                return "";
            default:
                return " ";
        }
    }

    /**
     * Gives the string an answer is checked against. Where splitStringToArray cuts per character,
     * the same filtering is applied and the pieces are joined back by
     * ArrayUtil.createStringFromArray, so the expected text is built from the same characters the
     * tiles were made of. In the other cases str is returned unchanged.
     */
    public static String getCorrectStringToCompare (Context context, String str, EnumUtils.STYLE chosenType) {
        switch (MultiAppManager.getLanguage()) {
            case CHINESE2:
            case CHINESE:
                // For Chinese only SELECT_MEANING keeps str as is; SELECT goes through the default
                // branch and is rebuilt unless the spelling-text preference is on.
                switch (chosenType) {
                    case SELECT_MEANING:
                        return str;
                    default:
                        return LanguageHelper.checkIfShouldUseSpellingStyleForChineseJapaneseKorean(context) ? str : ArrayUtil.createStringFromArray(ArrayUtil.removeEmptyCharIncludingBlank(str.split("")));
                }
            case JAPANESE:
                switch (chosenType) {
                    case SELECT:
                    case SELECT_MEANING:
                        return str;
                    default:
                        return ArrayUtil.createStringFromArray(ArrayUtil.removeEmptyCharIncludingBlank(str.split("")));
                }
            case KOREAN:
                switch (chosenType) {
                    case SELECT:
                    case SELECT_MEANING:
                        return str;
                    default:
                        return LanguageHelper.checkIfShouldUseSpellingStyleForChineseJapaneseKorean(context) ? str : ArrayUtil.createStringFromArray(ArrayUtil.removeEmptyCharIncludingBlank(str.split("")));
                }
            case GREEK:
                switch (chosenType) {
                    case SELECT:
                    case SELECT_MEANING:
                        return str;
                    default:
                        // Greek uses removeEmptyChar, the same filter as its split, not the
                        // IncludingBlank variant.
                        return ArrayUtil.createStringFromArray(ArrayUtil.removeEmptyChar(str.split("")));
                }
            // Every other language, Thai included, compares the raw string for all styles.
            default:
                return str;
        }
    }

    /**
     * Chooses which Sentence field is used when filtering: sentenceContent for English,
     * sentenceContent3 for Hindi, sentenceContent2 for all others.
     */
    public static String getSentenceToFilter(Sentence sentence) {
        switch (MultiAppManager.getLanguage()) {
            case ENGLISH:
                return sentence.sentenceContent;
            case HINDI:
                return sentence.sentenceContent3;
            default:
                return sentence.sentenceContent2;
        }
    }

    /**
     * Returns a View visibility constant: the text-style switch is VISIBLE for Chinese, Chinese2,
     * Korean, Japanese and Hindi, and GONE elsewhere.
     */
    public static int getVisibilityButtonSwitchTextStyle() {
        switch (MultiAppManager.getLanguage()) {
            case CHINESE2:
            case CHINESE:
            case KOREAN:
            case JAPANESE:
            case HINDI:
                return View.VISIBLE;
            default:
                return View.GONE;
        }
    }

    /**
     * Builds a two-entry choice: the correct sentence plus one distractor drawn from the list,
     * both read through Sentence.getSentence(context). The list is copied before shuffling, so the
     * caller's order is untouched. After the shuffle, index 0 is a random distractor.
     */
    public static void createArrayOfOption(Context context, String sentenceLearning, ArrayList<Sentence> fullListOfSentences, CustomReturnValueListener customReturnValueListener) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(sentenceLearning);
        ArrayList<Sentence> listOfSentences = new ArrayList<>(fullListOfSentences);
        Collections.shuffle(listOfSentences);
        // Every copy of the correct sentence is removed, so the distractor never equals it.
        for (int i = listOfSentences.size() - 1; i >= 0; i--) {
            // Walking from the end lets remove(i) run without shifting any element that is still
            // to be checked.
            if (listOfSentences.get(i).getSentence(context).equals(sentenceLearning)) {
                listOfSentences.remove(i);
            }
        }
        // With no distractor the listener receives null only.
        if (listOfSentences.size() > 0) arrayList.add(listOfSentences.get(0).getSentence(context));
        else {
            customReturnValueListener.returnValue(null);
            return;
        }
        // Shuffling the pair puts the correct answer first or second at random, so its position
        // gives nothing away.
        Collections.shuffle(arrayList);
        String[] result = ArrayUtil.listAsArray(arrayList);
        // In the SERIES_2_WIP series, the first letter of each option, the correct one included,
        // is uppercased through TextUtil before delivery.
        if (MultiAppManager.defineSeriesCode(context) == MultiAppManager.SERIES_2_WIP) {
            for (int i = 0; i < result.length; i++) result[i] = TextUtil.uppercaseFirstLetter(result[i]);
        }
        // The listener receives exactly two strings here.
        customReturnValueListener.returnValue(result);
    }

    /**
     * Same as createArrayOfOption, but compares the English text and never changes case. With no
     * distractor the listener is also called with null only.
     */
    public static void createArrayOfOptionEnglish(String sentenceLearning, ArrayList<Sentence> fullListOfSentences, CustomReturnValueListener customReturnValueListener) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(sentenceLearning);
        ArrayList<Sentence> listOfSentences = new ArrayList<>(fullListOfSentences);
        Collections.shuffle(listOfSentences);
        // Same backward removal as createArrayOfOption, matching on getSentenceWhichIsEnglish
        // instead of getSentence(context).
        for (int i = listOfSentences.size() - 1; i >= 0; i--) {
            if (listOfSentences.get(i).getSentenceWhichIsEnglish().equals(sentenceLearning)) {
                listOfSentences.remove(i);
            }
        }
        if (listOfSentences.size() > 0) arrayList.add(listOfSentences.get(0).getSentenceWhichIsEnglish());
        else {
            customReturnValueListener.returnValue(null);
            return;
        }
        Collections.shuffle(arrayList);
        String[] result = ArrayUtil.listAsArray(arrayList);
        customReturnValueListener.returnValue(result);
    }

    /**
     * Reads the stored spelling-text flag, false when it was never set. Each spelling-style branch
     * in this class calls this afresh, so a change takes effect on the next call.
     */
    public static boolean checkIfShouldUseSpellingStyleForChineseJapaneseKorean (Context context) {
        return SharedPreferencesUtils.getBoolean(context, ConstantUtils.PREF_KEY_USE_SPELLING_TEXT, false);
    }

    /**
     * Question-kind labels for the selection list. English gets sentence building plus five
     * fill-in kinds, the word and phrase packs get three select-style kinds, and every other
     * language gets five kinds including listen-and-build. getQuestionKindsIcons sizes its array
     * from this one, so the two are matched by index.
     */
    public static String[] getQuestionKinds () {
        String[] questionKinds;
        switch (MultiAppManager.getLanguage()) {
            case ENGLISH:
                questionKinds = new String[] {ConstantUtils.QUESTION_KIND_BUILD_SENTENCE, ConstantUtils.QUESTION_KIND_FILL_IN_PREP, ConstantUtils.QUESTION_KIND_FILL_IN_ADJ, ConstantUtils.QUESTION_KIND_FILL_IN_MODAL_VERBS, ConstantUtils.QUESTION_KIND_FILL_IN_TOBE_VERBS, ConstantUtils.QUESTION_KIND_FILL_IN_ARTICLES};
                break;
            case ENGLISH_PV:
            case ENGLISH_IDM:
            case FRENCH_5000WORDS:
            case GERMAN_4000WORDS:
            case SPANISH_5000WORDS:
            case KOREAN_3000WORDS:
                questionKinds = new String[] {ConstantUtils.QUESTION_KIND_SELECT, ConstantUtils.QUESTION_KIND_SELECT_CORRECT_ENGLISH_SENTENCE, ConstantUtils.QUESTION_KIND_MIXED_QUESTION};
                break;
            default:
                questionKinds = new String[] {ConstantUtils.QUESTION_KIND_BUILD_SENTENCE, ConstantUtils.QUESTION_KIND_SELECT, ConstantUtils.QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE, ConstantUtils.QUESTION_KIND_SELECT_CORRECT_ENGLISH_SENTENCE, ConstantUtils.QUESTION_KIND_MIXED_QUESTION};
                break;
        }
        return questionKinds;
    }

    /**
     * One icon per entry of getQuestionKinds, matched by index; -1 means no icon. Only English
     * marks kinds: the entry whose label equals "Arrange Words" gets none, and the others get the
     * pro badge unless BillingManagerHelper.isPremium reports a premium user. getQuestionKinds()
     * builds a fresh array on each loop pass.
     */
    public static int[] getQuestionKindsIcons (Context context) {
        int[] icon = new int[getQuestionKinds().length];
        for (int i = 0; i < icon.length; i++) {
            switch (MultiAppManager.getLanguage()) {
                case ENGLISH:
                    icon[i] = getQuestionKinds()[i].equals("Arrange Words") ? -1 : BillingManagerHelper.isPremium(context) ? -1 : R.drawable.ic_pro_100_red;
                    break;
                default:
                    icon[i] = -1;
                    break;
            }
        }
        return icon;
    }

    /**
     * Question styles per language, kept as a list separate from getQuestionKinds: English gets
     * six styles, the word and phrase packs two, and other languages four.
     */
    public static EnumUtils.STYLE[] getQuestionKindArr () {
        EnumUtils.STYLE[] questionKindsValue;
        switch (MultiAppManager.getLanguage()) {
            case ENGLISH:
                questionKindsValue = new EnumUtils.STYLE[] {EnumUtils.STYLE.BUILD, EnumUtils.STYLE.FILL_PREPOSITION, EnumUtils.STYLE.FILL_MODAL, EnumUtils.STYLE.FILL_TOBE, EnumUtils.STYLE.FILL_ARTICLES, EnumUtils.STYLE.FILL_ADJ};
                break;
            case ENGLISH_PV:
            case ENGLISH_IDM:
            case FRENCH_5000WORDS:
            case GERMAN_4000WORDS:
            case SPANISH_5000WORDS:
            case KOREAN_3000WORDS:
                questionKindsValue = new EnumUtils.STYLE[] {EnumUtils.STYLE.SELECT, EnumUtils.STYLE.SELECT_MEANING};
                break;
            default:
                questionKindsValue = new EnumUtils.STYLE[] {EnumUtils.STYLE.BUILD, EnumUtils.STYLE.HEAR_AND_ARRANGE, EnumUtils.STYLE.SELECT, EnumUtils.STYLE.SELECT_MEANING};
                break;
        }
        return questionKindsValue;
    }

    /**
     * Both branches return the same drawable, so the filter icon does not vary by language.
     */
    public static int getImvBtnFilter (Context context) {
        switch (MultiAppManager.getLanguage()) {
            case ENGLISH:
                return R.drawable.ic_tags_48_gray_2;
            default:
                return R.drawable.ic_tags_48_gray_2;
        }
    }

    /**
     * Label for the script switch by its checked state; languages without a case, plain Chinese
     * among them, get an empty string in both states.
     */
    public static String getSwitchButtonText (boolean checked) {
        switch (MultiAppManager.getLanguage()) {
            case CHINESE2:
                return checked ? "你好" : "Nǐ hǎo";
            case KOREAN:
                return checked ? "여보세요" : "yeoboseyo";
            case JAPANESE:
                return checked ? "Hiragana" : "Kanji";
            case HINDI:
                return checked ? "बचाओ!": "bachao!";
            default:
                return "";
        }
    }

    /**
     * Hint 1 is hidden only for English.
     */
    public static boolean checkIfShouldShowTvHint1() {
        switch (MultiAppManager.getLanguage()) {
            case ENGLISH:
                return false;
            default:
                return true;
        }
    }

    /**
     * Sentence count as a string: 200 for idioms, 1000 for phrasal verbs and the word packs, and
     * 100 for everything else.
     */
    public static String sentenceLimit() {
        switch (MultiAppManager.getLanguage()) {
            case ENGLISH_IDM:
                return "200";
            case ENGLISH_PV:
            case FRENCH_5000WORDS:
            case GERMAN_4000WORDS:
            case SPANISH_5000WORDS:
            case KOREAN_3000WORDS:
                return "1000";
            default:
                return "100";
        }
    }

    /**
     * True for Chinese2, Korean, Japanese and Hindi; plain Chinese is not included.
     */
    public static boolean checkIfHavePronunciationSentence() {
        switch (MultiAppManager.getLanguage()) {
            case CHINESE2:
            case KOREAN:
            case JAPANESE:
            case HINDI:
                return true;
            default:
                return false;
        }
    }
}
