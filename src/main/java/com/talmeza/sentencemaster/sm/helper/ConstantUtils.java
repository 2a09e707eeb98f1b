/*
 * Collects the string keys and integer codes that other classes share, all as static final
 * compile-time constants with no behaviour and no state beyond their fixed values. The top-level
 * fields are grouped only by the existing line comments, and two nested interfaces gather the
 * action strings and the notification id. Because each value is a literal, Java copies it into
 * every class that uses it when that class is compiled, so changing a value here only reaches
 * classes that are recompiled too.
 */
package com.talmeza.sentencemaster.sm.helper;

public class ConstantUtils {
    /**
     * The two result strings differ only in their trailing "2", so code that tells them apart must
     * compare the full text, not a prefix.
     */
    public static final String COPA_RESULT = "com.controlj.copame.backend.COPAService.REQUEST_PROCESSED";
    public static final String COPA_RESULT2 = "com.controlj.copame.backend.COPAService.REQUEST_PROCESSED2";
    public static final String STT_STATE = "com.controlj.copame.backend.COPAService.COPA_MSG";

    /**
     * The int code is declared without any further meaning in this class, so check every class
     * that uses it before changing it.
     */
    public static final int MY_PERMISSIONS = 1000;

    public static final String ARG_ITEM_ID = "item_id";
    public static final String CASE = "case";

    //play state
    public static final String PLAY_STATE = "intent extra play state";
    /**
     * The extras in this group are plain phrases with spaces rather than dotted names; each must
     * stay distinct from the others.
     */
    public static final String PLAY_ONCE_TIME_STATE = "intent extra play once time state";

    //repeat
    public static final String REPEAT_STATE = "intent extra repeat state";
    public static final String PROGRESS = "intent extra progress";
    public static final String TIME = "intent extra time";

    //change lesson
    public static final String INTENT_EXTRA_CHANGE_LESSON_ID = "change lesson to id";

    //shared pref key
    public static final String PREF_KEY_ON_BOARDING_TOUR = "pref key onboarding tour";
    /**
     * Each preference key's text is what gets compared, not the field name. For that reason two
     * fields must never share one string.
     */
    public static final String PREF_KEY_SHOW_ON_BOARDING = "pref key show on boarding";
    public static final String PREF_KEY_LAST_LESSON_ID = "pref key last lesson id";
    public static final String LAST_RELEASE_CODE = "pref key last release code";
    public static final String RELEASE_CODE = "pref key release code";
    public static final String PREF_KEY_FONT_SIZE = "pref key font size";
    public static final String PREF_KEY_FONT_SIZE_2 = "pref key font size 2";
    /**
     * Whether hint 2 shows. The stored key says hint 1; saved settings depend on the string, so it
     * stays as it is.
     */
    public static final String PREF_KEY_SHOW_HINT_2 = "pref key checked hint 1";
    /**
     * Whether hint 1 shows. The stored key says hint 3, and stays so for the same reason.
     */
    public static final String PREF_KEY_SHOW_HINT_1 = "pref key checked hint 3";
    /**
     * The remaining keys follow the same rule: the field name may describe the setting differently
     * from the stored text, and only the text counts.
     */
    public static final String PREF_KEY_LAST_TAB = "pref key last tab";
    public static final String PREF_KEY_SNIPPET_STYLE = "pref key snippet style";
    public static final String PREF_KEY_THEME = "pref key theme";
    public static final String PREF_KEY_THEME_MUSIC = "pref key music theme";
    public static final String PREF_KEY_PLAY_TAG = "pref key play tag - tag name";
    public static final String PREF_KEY_FLIP_SOUND = "pref key flip sound";
    public static final String PREF_KEY_OTHER_SOUND = "pref key other sound";
    public static final String PREF_KEY_COMPLIMENT_SOUND = "pref key compliment sound";
    public static final String PREF_KEY_BUTTON_SOUND = "pref key button sound";
    public static final String PREF_KEY_PLAYLIST = "pref key play bookmarked";
    public static final String PREF_KEY_READ_SENTENCE = "prek key read sentence";
    public static final String PREF_KEY_PLAY_SENTENCE_IN_SPECIFIC_GROUP = "pref key play all or group";
    public static final String PREF_KEY_PLAY_GROUP = "pref key saved filter";
    public static final String PREF_KEY_WIDGET_PLAY_GROUP = "pref key widget play group";
    public static final String PREF_KEY_SHOW_BOOKMARKED_SENTENCES = "pref key show bookmarked sentence";
    public static final String PREF_KEY_READ_WHEN_FLIP = "pref key read when flip";
    public static final String PREF_KEY_USE_SPELLING_TEXT = "pref key chinese text";
    public static final String PREF_KEY_JAPANESE_KANA = "pref key japanese kana";
    public static final String PREF_KEY_REPEAT_MODE = "pref key repeat mode";
    public static final String PREF_KEY_COUNTDOWN = "pref key count down";
    public static final String PREF_KEY_COUNTDOWN_TIME = "pref key count down time";
    public static final String PREF_KEY_QUESTION_COUNT = "pref key question count";
    public static final String PREF_KEY_QUESTION_KIND = "pref key question kind";
    public static final String PREF_KEY_DEV_MODE = "pref key dev mode";
    /**
     * Unlike its neighbours, this key's text has no "pref key" prefix; only its exact text
     * matters.
     */
    public static final String PREF_KEY_CASE_1_LAST_ITEM_ID_THAT_ARE_PLAYING = "case 1 item id";
    public static final String PREF_KEY_STAR_BK = "pref key star background";

    public static final String INTENT_EXTRA_OPEN_REPEAT_OPTIONS_DIALOG = "open repeat options dialog";
    public static final String INTENT_EXTRA_IS_PLAY_ONCE = "intent extra is play once";
    public static final String TAG_IN_APP_BILLING = "billing";

    /**
     * The repeat modes use the ints 0 through 6 with none skipped, so each mode has a distinct
     * code.
     */
    public static final int REPEAT_PLAY_ONCE_AND_STOP = 0;
    public static final int REPEAT_X_TIME_AND_STOP = 1;
    /**
     * This is a String key placed among the int codes; it is not one of the repeat mode values.
     */
    public static final String PREF_KEY_PLAY_X_TIME = "play the lesson x time and stop";
    public static final int REPEAT_PLAY_REPEATEDLY_UNTIL_CLICK_STOP = 2;
    public static final int REPEAT_PLAY_LIST_UNTIL_THE_END = 3;
    public static final int REPEAT_PLAY_LIST_UNTIL_THE_END_AND_REPLAY = 4;
    /**
     * The code 6 is declared before the code 5, so order in the source does not follow numeric
     * order; compare by value, never by position.
     */
    public static final int REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON_AND_REPLAY = 6;
    public static final int REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON = 5;

    /**
     * The ten question kinds are readable phrases, so comparisons must match their spelling and
     * case exactly. In the literal for 'be' the single quotes need no escaping inside a
     * double-quoted Java string.
     */
    public static final String QUESTION_KIND_SELECT_CORRECT_ENGLISH_SENTENCE = "Select correct translation";
    public static final String QUESTION_KIND_LISTEN_AND_BUILD_SENTENCE = "Hear and arrange words";
    public static final String QUESTION_KIND_FILL_IN_MODAL_VERBS = "Fill in modal verb";
    public static final String QUESTION_KIND_BUILD_SENTENCE = "Arrange Words";
    public static final String QUESTION_KIND_MIXED_QUESTION = "Mixed question";
    public static final String QUESTION_KIND_FILL_IN_TOBE_VERBS = "Fill in 'be' verb";
    public static final String QUESTION_KIND_FILL_IN_ADJ = "Fill in Adjective";
    public static final String QUESTION_KIND_FILL_IN_PREP = "Fill in Preposition";
    public static final String QUESTION_KIND_FILL_IN_ARTICLES = "Fill in articles";
    public static final String QUESTION_KIND_SELECT = "Select correct option";




    /**
     * The L suffix makes the literal a long, so arithmetic with other long values needs no cast.
     */
    final public static long TIMER_STEP_ANIMATE_BACKGROUND = 15000L;



    /**
     * This gives 3 as the count when no other count is supplied for each lesson.
     */
    public static final int DEFAULT_REPEAT_TIME_FOR_EACH_LESSON = 3;

    /**
     * Fields declared in an interface are implicitly public, static and final, so these fourteen
     * strings are constants reached through the interface name, and the nested interface itself is
     * implicitly static.
     */
    public interface ACTION {

        /**
         * Most actions share one dotted prefix and differ in the last segment, while the practice
         * and search actions are short phrases with spaces.
         */
        String MAIN_ACTION = "com.marothiatechs.customnotification.action.main";
        String PRACTICE_ACTION = "action practice";
        String SEARCH_ACTION = "action search";
        String REPEAT_ALL_ACTION = "com.marothiatechs.customnotification.action.repeatall";
        String REPEAT_ACTION = "com.marothiatechs.customnotification.action.repeat";
        String SPEED_ACTION = "com.marothiatechs.customnotification.action.speed";
        String INIT_ACTION = "com.marothiatechs.customnotification.action.init";
        String PREV_ACTION = "com.marothiatechs.customnotification.action.prev";
        String PLAY_ACTION = "com.marothiatechs.customnotification.action.play";
        String NEXT_ACTION = "com.marothiatechs.customnotification.action.next";
        String START_FOREGROUND_ACTION1 = "com.marothiatechs.customnotification.action.startforeground";
        String START_FOREGROUND_ACTION2 = "com.marothiatechs.customnotification.action.startforeground2";
        String STOP_FOREGROUND_ACTION = "com.marothiatechs.customnotification.action.stopforeground";
        String HOME_ACTION = "com.marothiatechs.customnotification.action.home";


    }

    /**
     * The single int here is an implicitly static final constant, read through the interface name
     * like the actions above.
     */
    public interface NOTIFICATION_ID {
        int FOREGROUND_SERVICE = 101;
    }
}
