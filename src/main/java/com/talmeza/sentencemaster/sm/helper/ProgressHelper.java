/*
 * Keeps learning progress in shared preferences as running totals, per-day counters, per-sentence
 * counters and per-sentence check flags. addTotal is the write path: it raises a total and a
 * per-day counter whose key is a prefix plus "_day_month_year", and it records that day in a JSON
 * date list. getProgressData reads the date list back and builds one ProgressModal per day, and
 * getProgressDataAsTreeMap turns those into date-sorted chart values. Sentence keys are a prefix
 * plus the sentence's tempSentenceIDForUse, and reset zeroes all of these keys through the same
 * key scheme.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.TreeMap;

public class ProgressHelper {

  private static final String PREF_KEY_SENTENCE_LISTENING_COUNT = "pref key sentence listening count_";
  private static final String PREF_KEY_SENTENCE_PRACTICE_COUNT = "pref key sentence practice count_";

  private static final String PREF_KEY_PROGRESS_DATE_CORRECT = "pkd_r";
  private static final String PREF_KEY_PROGRESS_DATE_INCORRECT = "pkd_w";
  /**
   * Holds the same text as PREF_KEY_TOTAL_LISTENING, but it is only ever used with a date suffix
   * beginning with "_", so the per-day keys stay apart from the total's key.
   */
  private static final String PREF_KEY_PROGRESS_DATE_LISTENING = "pref key total listening";

  public static final String PREF_KEY_LISTENING_TARGET_NUMBER = "pref key listening target number";
  public static final String PREF_KEY_LISTENING_TARGET = "pref key listening target";

  private static final String PREF_KEY_TOTAL_LISTENING = "pref key total listening";
  private static final String PREF_KEY_TOTAL_PRACTICE = "pref key total answer";
  private static final String PREF_KEY_TOTAL_PRACTICE_CORRECT = "pref key total answer correct";
  private static final String PREF_KEY_TOTAL_PRACTICE_INCORRECT = "pref key total answer incorrect";

  private static final String PREF_KEY_IS_CHECKED_BY_USER = "pref key is checked by user ";
  private static final String PREF_KEY_DATE_LIST = "pref key date list";

  public static final String PREF_KEY_CHART = "pref key chart";

  public static final int PRACTICE = 2;
  private static final int PRACTICE_AND_LISTENING = 3;
  public static final int LISTEN = 1;

  /**
   * Only PRACTICE and LISTEN select a total. The practice total counts correct and incorrect
   * answers together.
   */
  public static int getTotal(Context context, int data) {
    String key = "";
    switch (data) {
      case PRACTICE:
        key = PREF_KEY_TOTAL_PRACTICE;
        break;
      case LISTEN:
        key = PREF_KEY_TOTAL_LISTENING;
        break;
    }
    return SharedPreferencesUtils.getInt(context, key, 0);
  }

  /**
   * The date list is stored from a HashSet, so its order is not chronological; callers that need
   * order sort by date, as getProgressDataAsTreeMap does.
   */
  public static ArrayList<ProgressModal> getProgressData(Context context) {
    ArrayList<ProgressModal> modals = new ArrayList<>();
    ArrayList<String> dateList = new ArrayList<>(JsonUtil
        .parseJsonStringToList(SharedPreferencesUtils.getString(context, PREF_KEY_DATE_LIST, "")));
    for (int i = 0; i < dateList.size(); i++) {
      modals.add(new ProgressModal(dateList.get(i), getProgressOfDate(context, dateList.get(i), PRACTICE,
          true), getProgressOfDate(context, dateList.get(i), PRACTICE, false),
          getProgressOfDate(context, dateList.get(i), LISTEN, false)));
    }
    return modals;
  }

  /**
   * Moves the given calendar back size days, then steps it forward one day per entry, so the last
   * entry falls on the calendar's starting day and the caller's calendar ends up back there.
   * Calendar is lenient by default, so stepping past a month's end rolls into the next month. The
   * counts are random, from RandUtils.randInt(0, 10) for answers and (0, 100) for listening.
   */
  public static ArrayList<ProgressModal> getSampleProgressData(int size, Calendar calendar) {
    calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - size);
    ArrayList<ProgressModal> modals = new ArrayList<>();
    while (modals.size() < size) {
      calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
      String dateAsString = "_" + calendar.get(Calendar.DATE) + "_" + calendar.get(Calendar.MONTH) + "_"
          + calendar.get(Calendar.YEAR);
      modals.add(new ProgressModal(dateAsString, RandUtils.randInt(0, 10), RandUtils.randInt(0, 10),
          RandUtils.randInt(0, 100)));
    }
    return modals;
  }

  /**
   * positive only matters for PRACTICE, where it picks the correct or the incorrect prefix; LISTEN
   * ignores it.
   */
  private static int getProgressOfDate(Context context, String date, int data, boolean positive) {
    String key = "";
    switch (data) {
      case LISTEN:
        key = PREF_KEY_PROGRESS_DATE_LISTENING;
        break;
      case PRACTICE:
        if (positive) {
          key = PREF_KEY_PROGRESS_DATE_CORRECT;
        } else {
          key = PREF_KEY_PROGRESS_DATE_INCORRECT;
        }
        break;
    }
    return SharedPreferencesUtils.getInt(context, key.concat(date), 0);
  }

  /**
   * A read followed by a write, so a key that is missing starts at 0 and becomes 1.
   */
  private static void setProgressOfDate(Context context, String key) {
    SharedPreferencesUtils.setInt(context, key, SharedPreferencesUtils.getInt(context, key, 0) + 1);
  }

  /**
   * This changes the caller's Calendar, because its time fields are cleared in place.
   */
  public static void addTotal(Context context, boolean correct, Calendar date, int data) {
    // erase h m s ms
    date.set(Calendar.MILLISECOND, 0);
    date.set(Calendar.SECOND, 0);
    date.set(Calendar.MINUTE, 0);
    date.set(Calendar.HOUR, 0);

    // Calendar.MONTH is zero-based, so day 5 of the third month gives "_5_2_" followed by the
    // year; getDate reads the month back with the same base.
    String dateAsString = "_" + date.get(Calendar.DATE) + "_" + date.get(Calendar.MONTH) + "_"
        + date.get(Calendar.YEAR);

    switch (data) {
      case PRACTICE:
        SharedPreferencesUtils.setInt(context, PREF_KEY_TOTAL_PRACTICE,
            getTotal(context, PRACTICE) + 1);
        if (correct) {
          /*
           * Int + 1
           */
          SharedPreferencesUtils.setInt(context, PREF_KEY_TOTAL_PRACTICE_CORRECT,
              SharedPreferencesUtils.getInt(context, PREF_KEY_TOTAL_PRACTICE_CORRECT, 0) + 1);

          setProgressOfDate(context,
              PREF_KEY_PROGRESS_DATE_CORRECT.concat(dateAsString));

        } else {
          /*
           * Int + 1
           */
          SharedPreferencesUtils.setInt(context, PREF_KEY_TOTAL_PRACTICE_INCORRECT,
              SharedPreferencesUtils.getInt(context, PREF_KEY_TOTAL_PRACTICE_INCORRECT, 0) + 1);

          setProgressOfDate(context,
              PREF_KEY_PROGRESS_DATE_INCORRECT.concat(dateAsString));
        }
        break;
      case LISTEN:
        /*
         * Int + 1
         */
        SharedPreferencesUtils.setInt(context, PREF_KEY_TOTAL_LISTENING,
            getTotal(context, LISTEN) + 1);
        setProgressOfDate(context,
            PREF_KEY_PROGRESS_DATE_LISTENING.concat(dateAsString));
        break;
    }
    // The HashSet collapses a date that is already listed, so each day appears once however many
    // records it gets.
    HashSet<String> list = new HashSet<>(JsonUtil
        .parseJsonStringToList(SharedPreferencesUtils.getString(context, PREF_KEY_DATE_LIST, "")));
    list.add(dateAsString);
    SharedPreferencesUtils.setString(context, PREF_KEY_DATE_LIST,
        JsonUtil.createJsonFromListString(new ArrayList<>(list)));
  }

  /**
   * Package-private, with the same key scheme that getTrackingCountOfSentence reads. A tracking
   * type other than LISTEN or PRACTICE falls back to the listening prefix.
   */
  static void updateSentenceTrackingCount(Context context, Sentence sentence, int trackingType) {
    String key_pref = PREF_KEY_SENTENCE_LISTENING_COUNT;
    switch (trackingType) {
      case LISTEN:
        key_pref = PREF_KEY_SENTENCE_LISTENING_COUNT;
        break;
      case PRACTICE:
        key_pref = PREF_KEY_SENTENCE_PRACTICE_COUNT;
        break;
    }
    key_pref = key_pref.concat(sentence.tempSentenceIDForUse + "");
    int currentTrackingCount = SharedPreferencesUtils.getInt(context, key_pref, 0);
    SharedPreferencesUtils.setInt(context, key_pref, currentTrackingCount + 1);
  }

  /**
   * Entries that share a date overwrite one another in the map, and a chartMode matching none of
   * the three cases charts 0.
   */
  public static TreeMap<Date, Integer> getProgressDataAsTreeMap(Context context, int dataRecentDay,
      int chartMode, boolean isSample) {
    TreeMap<Date, Integer> map = new TreeMap<>();
    ArrayList<ProgressModal> modals;
    if (isSample) {
      modals = getSampleProgressData(10, Calendar.getInstance());
    } else {
      modals = ProgressHelper.getProgressData(context);
    }
    // Keeps the dataRecentDay most recent dates. A value of 0 or less, or one not smaller than the
    // list size, keeps every entry.
    dataRecentDay = dataRecentDay > 0 && dataRecentDay < modals.size() ? dataRecentDay : 0;
    for (int i = 0; i < modals.size(); i++) {
      ProgressModal modal = modals.get(i);
      Integer value = 0;
      switch (chartMode) {
        case ProgressHelper.LISTEN:
          value = modal.getListening();
          break;
        case ProgressHelper.PRACTICE:
          value = modal.getCorrect();
          break;
        case ProgressHelper.PRACTICE_AND_LISTENING:
          value = modal.getCorrect() + modal.getListening();
          break;
      }
      map.put(modal.getDate(), value);
    }
    // The TreeMap is sorted by date, so removing firstKey drops the oldest days. With 10 days and
    // dataRecentDay 7, the three earliest are removed.
    while (dataRecentDay > 0 && map.size() > dataRecentDay) {
      map.remove(map.firstKey());
    }
    return map;
  }

  /**
   * Mirrors updateSentenceTrackingCount's key choice, so a count written by one is read by the
   * other; the count is 0 when never written.
   */
  public static int getTrackingCountOfSentence(Context context, Sentence sentence,
      int trackingType) {
    String key_pref = PREF_KEY_SENTENCE_LISTENING_COUNT;
    switch (trackingType) {
      case LISTEN:
        key_pref = PREF_KEY_SENTENCE_LISTENING_COUNT;
        break;
      case PRACTICE:
        key_pref = PREF_KEY_SENTENCE_PRACTICE_COUNT;
        break;
    }
    key_pref = key_pref.concat(sentence.tempSentenceIDForUse + "");
    return SharedPreferencesUtils.getInt(context, key_pref, 0);

  }

  public static int getListeningTarget(Context context) {
    return SharedPreferencesUtils.getInt(context, PREF_KEY_LISTENING_TARGET_NUMBER, 0);
  }

  public static boolean isSetListeningTarget(Context context) {
    return SharedPreferencesUtils.getBoolean(context, PREF_KEY_LISTENING_TARGET, false);
  }

  public static boolean isCheckedByUser(Context context, Sentence sentence) {
    return SharedPreferencesUtils
        .getBoolean(context, PREF_KEY_IS_CHECKED_BY_USER + sentence.tempSentenceIDForUse, false);
  }

  /**
   * A sentence counts as checked if the user ticked it, or if the listening target is switched on
   * and its listen count has reached the target. With a target of 5, five listens is enough. If
   * the target is on but its number was never saved, it reads as 0, so every sentence qualifies.
   */
  public static boolean isChecked(Context context, Sentence sentence) {
    return isCheckedByUser(context, sentence) || (getTrackingCountOfSentence(context, sentence,
        LISTEN) >= getListeningTarget(context) && isSetListeningTarget(context));
  }

  /**
   * switch uncheck -> check, check -> uncheck
   */
  public static void switchUserCheckASentence(Context context, Sentence sentence) {
    // Reads the current flag, with false when unset, and writes its negation, so the first call on
    // a sentence sets it to true.
    SharedPreferencesUtils
        .setBoolean(context, PREF_KEY_IS_CHECKED_BY_USER + sentence.tempSentenceIDForUse,
            !SharedPreferencesUtils
                .getBoolean(context, PREF_KEY_IS_CHECKED_BY_USER + sentence.tempSentenceIDForUse,
                    false));
  }

  /**
   * Clears the learning progress: the totals, the dated records and their date list, and each
   * sentence's counts and check. The listening target and the drill's scores stay.
   */
  public static void reset(Context context) {
    for (String key : new String[]{PREF_KEY_TOTAL_LISTENING, PREF_KEY_TOTAL_PRACTICE,
        PREF_KEY_TOTAL_PRACTICE_CORRECT, PREF_KEY_TOTAL_PRACTICE_INCORRECT}) {
      SharedPreferencesUtils.setInt(context, key, 0);
    }
    // The dated counters are zeroed for each listed date before the list itself is emptied, since
    // once the list is empty those keys can no longer be found.
    for (String date : JsonUtil
        .parseJsonStringToList(SharedPreferencesUtils.getString(context, PREF_KEY_DATE_LIST, ""))) {
      SharedPreferencesUtils.setInt(context, PREF_KEY_PROGRESS_DATE_CORRECT.concat(date), 0);
      SharedPreferencesUtils.setInt(context, PREF_KEY_PROGRESS_DATE_INCORRECT.concat(date), 0);
      SharedPreferencesUtils.setInt(context, PREF_KEY_PROGRESS_DATE_LISTENING.concat(date), 0);
    }
    SharedPreferencesUtils.setString(context, PREF_KEY_DATE_LIST, "");
    // Sentence ids run over the main sentences, then the extra ones.
    int count = ContentHelper.sentences.length
        + (ContentHelper.extraSentences == null ? 0 : ContentHelper.extraSentences.length);
    for (int id = 0; id < count; id++) {
      SharedPreferencesUtils.setInt(context, PREF_KEY_SENTENCE_LISTENING_COUNT + id, 0);
      SharedPreferencesUtils.setInt(context, PREF_KEY_SENTENCE_PRACTICE_COUNT + id, 0);
      SharedPreferencesUtils.setBoolean(context, PREF_KEY_IS_CHECKED_BY_USER + id, false);
    }
  }

  /**
   * One day's answer and listening counts, keyed by the same "_day_month_year" string that
   * addTotal builds.
   */
  public static class ProgressModal {

    private final String dateKey; // _day_month_year
    private final int correct;
    private final int incorrect;
    private final int listening;

    ProgressModal(String dateKey, int correct, int incorrect, int listening) {
      this.dateKey = dateKey;
      this.correct = correct;
      this.incorrect = incorrect;
      this.listening = listening;
    }

    /**
     * The text comes from DateTimeFormatUtils applied to the Date parsed by getDate.
     */
    public String getTimeText() {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(getDate());
      return DateTimeFormatUtils.formatDate(calendar);

    }

    /**
     * The text depends on the app series: the first series shows all three counts, the second
     * leaves out listening, and any other series code gives null.
     */
    public String getProgressText(Context context) {
      switch (MultiAppManager.defineSeriesCode(context)){
        case MultiAppManager.SERIES_1_SM:
          return "Correct: " + correct + "  Mistake: " + incorrect + "  Listening: " + listening;
        case MultiAppManager.SERIES_2_WIP:
          return "Correct: " + correct + "  Mistake: " + incorrect;
      }
      return null;
    }

    /**
     * Splitting "_5_2_2024" on "_" gives "", "5", "2", "2024", which is why the fields are read
     * from indexes 1 to 3. The time fields are cleared so that the entries for one day produce the
     * same Date.
     */
    public Date getDate() {
      String[] date = dateKey.split("_");
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.MILLISECOND, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.HOUR, 0);
      calendar.set(Calendar.DATE, Integer.parseInt(date[1]));
      calendar.set(Calendar.MONTH, Integer.parseInt(date[2]));
      calendar.set(Calendar.YEAR, Integer.parseInt(date[3]));
      return calendar.getTime();
    }

    public int getIncorrect() {
      return incorrect;
    }

    public int getCorrect() {
      return correct;
    }

    public int getListening() {
      return listening;
    }
  }

}
