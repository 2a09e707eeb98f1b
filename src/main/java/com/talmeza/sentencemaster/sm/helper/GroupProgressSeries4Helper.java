/*
 * Keeps series 4 practice progress in shared preferences and draws it onto views. Answers flow
 * through updateSeries4GroupPracticeProgress, which raises the run-wide answer, correct and score
 * totals. Per group index, it also raises the correct or incorrect count and a session question
 * counter. The view methods read those same keys back to set star icons, correctness text, a score
 * counter and a completion bar. Per-group keys are a fixed prefix plus the group position. reset
 * walks positions 0 to n-1 for the n group names from GroupHelper, so those indexes must match the
 * positions callers pass.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;

import java.util.List;

import cz.ursiny.countertextview.library.CounterTextView;

public class GroupProgressSeries4Helper {

    /**
     * Correct answers that make up one practice session. The listener in
     * updateSeries4GroupPracticeProgress fires when a group's counter reaches it, and the
     * completeness formula counts five sessions as a full group.
     */
    public final static int SERIES_4_QUESTION_IN_A_PRACTICE_SESSION = 5;
    /**
     * Prefix for a group's correct count. Its text equals the total-correct key, but the appended
     * position keeps the stored keys apart; group 0, for example, is stored under "pref key total
     * correct series 40".
     */
    private static final String PREF_KEY_SERIES_4_GROUP_CORRECT = "pref key total correct series 4";
    private static final String PREF_KEY_SERIES_4_GROUP_INCORRECT = "pref key total incorrect series 4";
    /**
     * One int that is read both as the last practiced group index and as the number of groups
     * counted complete in updateTotalScoreView.
     */
    private static final String PREF_KEY_RECENT_PRACTICE_GROUP_ADAPTER_POSITION = "pref key recent practice group position";
    /**
     * Per-group count of finished sessions; setUpTestResultSubInfoText scales it by five questions
     * each.
     */
    private static final String PREF_KEY_SERIES_4_FINISH_COUNT_OF_A_GROUP_TEST = "pref key number of finish practice of a group (1-5) ";
    /**
     * Per-group counter of correct answers in the current session, advanced only by
     * addOneQuestionCount.
     */
    private static final String PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT = "pref key practice group current question number";
    private static final String PREF_KEY_SERIES_4_TOTAL_CORRECT = "pref key total correct series 4";
    /**
     * Stored as a float; it grows by 10 for each correct answer.
     */
    private static final String PREF_KEY_SERIES_4_TOTAL_SCORE = "pref key total score series 4";
    private static final String PREF_KEY_SERIES_4_TOTAL_ANSWER = "pref key total answer series 4";
    /**
     * The prefix ends in a space, so group 3 is stored under "pref key group error series 4 3".
     */
    private static final String PREF_KEY_SERIES_4_GROUP_ERROR = "pref key group error series 4 ";
    /**
     * Returns the stored recent practice group position, defaulting to 0.
     */
    public static int getRecentPracticeGroupPosition(Context context) {
        return SharedPreferencesUtils.getInt(context, PREF_KEY_RECENT_PRACTICE_GROUP_ADAPTER_POSITION, 0);
    }

    public static void setRecentPracticeGroupPosition(Context context, int position) {
        SharedPreferencesUtils.setInt(context,PREF_KEY_RECENT_PRACTICE_GROUP_ADAPTER_POSITION, position);
    }

    /**
     * Zeroes the position, the three run totals and each per-group counter. Only indexes 0 to
     * size-1 of the group-name list are cleared.
     */
    public static void reset(Context context) {
        setRecentPracticeGroupPosition(context, 0);
        SharedPreferencesUtils.setFloatPref(context, 0, PREF_KEY_SERIES_4_TOTAL_SCORE);
        SharedPreferencesUtils.setFloatPref(context, 0, PREF_KEY_SERIES_4_TOTAL_CORRECT);
        SharedPreferencesUtils.setFloatPref(context, 0, PREF_KEY_SERIES_4_TOTAL_ANSWER);
        List<String> groupNamesList = ArrayUtil.arrayAsList(GroupHelper.getGroupNamesWithOutAll("##group "));
        int size = groupNamesList.size();
        for(int i = 0; i < size; i++) {
            setFinishCountOfAGroupTest(context, i, 0);
            SharedPreferencesUtils.setInt(context,PREF_KEY_SERIES_4_GROUP_ERROR + i, 0);
            SharedPreferencesUtils.setFloatPref(context, 0, PREF_KEY_SERIES_4_GROUP_CORRECT + i);
            SharedPreferencesUtils.setFloatPref(context, 0, PREF_KEY_SERIES_4_GROUP_INCORRECT + i);
            SharedPreferencesUtils.setInt(context, PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT + i, 0);
        }
    }

    public static float getTotalScoreDropSeries(Context context) {
        return SharedPreferencesUtils.getFloatPref(context, PREF_KEY_SERIES_4_TOTAL_SCORE, 0);
    }

    /**
     * Adds score to the stored float total; for example, 30 plus 10 stores 40.0.
     */
    private static void updateTotalScore(Context context, int score) {
        float oldScore = getTotalScoreDropSeries(context);
        SharedPreferencesUtils.setFloatPref(context, oldScore + score, PREF_KEY_SERIES_4_TOTAL_SCORE);
    }

    /**
     * Every call adds one to the answer total; only a correct answer also adds one to the correct
     * total.
     */
    private static void updateTotalCorrect(Context context, boolean isCorrect) {
        float totalCorrect = SharedPreferencesUtils.getFloatPref(context, PREF_KEY_SERIES_4_TOTAL_CORRECT, 0);
        float totalAnswer = SharedPreferencesUtils.getFloatPref(context, PREF_KEY_SERIES_4_TOTAL_ANSWER, 0);
        SharedPreferencesUtils.setFloatPref(context, totalAnswer + 1, PREF_KEY_SERIES_4_TOTAL_ANSWER);
        if (isCorrect) {
            SharedPreferencesUtils.setFloatPref(context, totalCorrect + 1, PREF_KEY_SERIES_4_TOTAL_CORRECT);
        }

    }

    /**
     * Shows run-wide correctness as text and up to three stars, at thresholds above 30%, 60% and
     * 90%. For example, 7 of 10 correct gives 0.7, two stars and "70% correctness". The three star
     * views must exist in layout; the text view is optional.
     */
    public static void updateTotalStarView(Context context, View layout, boolean firstTime, int startDelay) {
        float totalCorrect = SharedPreferencesUtils.getFloatPref(context, PREF_KEY_SERIES_4_TOTAL_CORRECT, 0);
        float totalAnswer = SharedPreferencesUtils.getFloatPref(context, PREF_KEY_SERIES_4_TOTAL_ANSWER, 0);
        // Zero answers yields 0 instead of dividing by zero. The int cast below truncates, so 2 of
        // 3 correct shows 66%.
        double percentage = totalAnswer == 0 ? 0 : totalCorrect / totalAnswer;
        if (layout.findViewById(R.id.tvCorrectness) != null) {
            ((TextView) layout.findViewById(R.id.tvCorrectness)).setText(((int)(percentage*100)) + "% correctness");
        }
        // First display hides all stars and pops in only the earned ones, staggered: star 1 at
        // startDelay, star 2 at +200, star 3 at +400, then the text fades in at +800.
        if (firstTime) {
            layout.findViewById(R.id.imv1).setVisibility(View.INVISIBLE);
            layout.findViewById(R.id.imv2).setVisibility(View.INVISIBLE);
            layout.findViewById(R.id.imv3).setVisibility(View.INVISIBLE);
            int star1Delay = startDelay + 0;
            if (percentage > 0.3) {
                new AnimationUtils(context).animation(true, layout.findViewById(R.id.imv1), R.anim.drop_style_abc_popup_enter, star1Delay, 0, null);
            }
            int nextStarViewDelay = star1Delay + 200;
            if (percentage > 0.6) {
                new AnimationUtils(context).animation(true, layout.findViewById(R.id.imv2), R.anim.drop_style_abc_popup_enter, nextStarViewDelay, 0, null);
            }
            nextStarViewDelay += 200;
            if (percentage > 0.9) {
                new AnimationUtils(context).animation(true, layout.findViewById(R.id.imv3), R.anim.drop_style_abc_popup_enter, nextStarViewDelay, 0, null);
            }
            if (layout.findViewById(R.id.tvCorrectness) != null) {
                layout.findViewById(R.id.tvCorrectness).setVisibility(View.INVISIBLE);

                nextStarViewDelay += 400;
                new AnimationUtils(context).animation(true, layout.findViewById(R.id.tvCorrectness), R.anim.drop_style_abc_fade_in, nextStarViewDelay, 0, null);
            }
        } else {
            // Later calls set visibility directly, without animation.
            layout.findViewById(R.id.imv1).setVisibility(percentage > 0.3 ? View.VISIBLE : View.INVISIBLE);
            layout.findViewById(R.id.imv2).setVisibility(percentage > 0.6 ? View.VISIBLE : View.INVISIBLE);
            layout.findViewById(R.id.imv3).setVisibility(percentage > 0.9 ? View.VISIBLE : View.INVISIBLE);
            if (layout.findViewById(R.id.tvCorrectness) != null)
                layout.findViewById(R.id.tvCorrectness).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Plays the scoring sound only for a positive score, then animates the counter to the
     * truncated total score. When the layout has a progress bar, completion is the stored recent
     * position over the number of groups, in integer percent: position 3 of 8 groups gives 300 / 8
     * = 37 and "3/8, 37 % completion".
     */
    public static void updateTotalScoreView(final Context context, final View layout, final Sound sound) {
        int newScore = (int) getTotalScoreDropSeries(context);
        if (newScore > 0) {
            sound.playScoring(context);
        }
        ((CounterTextView) layout.findViewById(R.id.counter)).setTarget(newScore);
        ((CounterTextView) layout.findViewById(R.id.counter)).setTypeface(FontUtil.brandonBold(context));
        ((CounterTextView) layout.findViewById(R.id.counter)).targetAction();

        if (layout.findViewById(R.id.progressBar) != null) {
            int total = ArrayUtil.arrayAsList(GroupHelper.getGroupNamesWithOutAll("##group ")).size();
            int complete = GroupProgressSeries4Helper.getRecentPracticeGroupPosition(context);
            int percent = complete * 100 / total;
            ((ProgressBar)layout.findViewById(R.id.progressBar)).setProgress(percent);
            ((TextView)layout.findViewById(R.id.tvCorrectness2)).setText(complete + "/" + total + ", " + percent + " % completion");
        }
    }


    public static int getFinishCountOfAGroupTest(Context context, int position) {
        return SharedPreferencesUtils.getInt(context, PREF_KEY_SERIES_4_FINISH_COUNT_OF_A_GROUP_TEST + position, 0);
    }

    public static void setFinishCountOfAGroupTest(Context context, int position, int count) {
        SharedPreferencesUtils.setInt(context, PREF_KEY_SERIES_4_FINISH_COUNT_OF_A_GROUP_TEST + position, count);
    }


    /**
     * Records one answer for the group at position. A correct answer advances the session counter,
     * adds 10 points and raises the group's correct count. A wrong answer only raises the group's
     * incorrect count, leaving the counter and score unchanged. The listener runs when a correct
     * answer brings the counter to exactly 5.
     */
    public static void updateSeries4GroupPracticeProgress(Context context,
                                                          boolean isCorrect,
                                                          int position,
                                                          CustomActionListener customActionListener) {
        updateTotalCorrect(context, isCorrect);

        float groupTotalCorrect = SharedPreferencesUtils.getFloatPref(context, PREF_KEY_SERIES_4_GROUP_CORRECT + position, 0);
        float groupTotalIncorrect = SharedPreferencesUtils.getFloatPref(context, PREF_KEY_SERIES_4_GROUP_INCORRECT + position, 0);
        // -1 never equals the session size, so an incorrect answer never triggers the listener.
        int newQuestionCount = -1;
        if (isCorrect) {
            newQuestionCount = addOneQuestionCount(context, position);

            updateTotalScore(context, 10);
            SharedPreferencesUtils.setFloatPref(context, groupTotalCorrect + 1, PREF_KEY_SERIES_4_GROUP_CORRECT + position);
        } else {
            SharedPreferencesUtils.setFloatPref(context, groupTotalIncorrect + 1, PREF_KEY_SERIES_4_GROUP_INCORRECT + position);
        }
        if (newQuestionCount == SERIES_4_QUESTION_IN_A_PRACTICE_SESSION &&
                customActionListener != null) {
            customActionListener.action();
        }

    }

    /**
     * Counts 0 through 5 step up by one and are returned, while a stored value above 5 restarts at
     * 1. Trace: stored 4 returns 5, stored 5 returns 6, stored 6 returns 1.
     */
    private static int addOneQuestionCount(Context context, int position) {
        int count = SharedPreferencesUtils.getInt(context, PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT + position, 0);
        if (count > SERIES_4_QUESTION_IN_A_PRACTICE_SESSION) {
            SharedPreferencesUtils.setInt(context, PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT + position, 1);
            count = 0;
        }
        SharedPreferencesUtils.setInt(context, PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT + position, ++count);
        return count;
    }

    /**
     * Clears the session counter, so the next correct answer returns 1.
     */
    public static void resetQuestionCount(Context context, int position) {
        SharedPreferencesUtils.setInt(context, PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT + position, 0);
    }

    static int getGroupQuestionCount(Context context, int position) {
        return SharedPreferencesUtils.getInt(context, PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT + position, 0);
    }

    /**
     * Session counter as a percent of five questions; a count of 3 gives 60.0.
     */
    public static float getPracticeGroupLatestPercentage(Context context, int position) {
        int count = SharedPreferencesUtils.getInt(context, PREF_KEY_SERIES_4_GROUP_QUESTION_COUNT + position, 0);
        return count * 100.0f / SERIES_4_QUESTION_IN_A_PRACTICE_SESSION;
    }

    /**
     * Uses the group's own correct ratio with the same 30/60/90% thresholds as the run-wide stars.
     * All three views must exist.
     */
    public static void setUpStarViews(Context context, View view, int position) {
        View imv1 = view.findViewById(R.id.imv1);
        View imv2 = view.findViewById(R.id.imv2);
        View imv3 = view.findViewById(R.id.imv3);

        double percentage = getPracticeGroupCorrectPercentage(context, position);
        imv1.setVisibility(percentage > 0.3 ? View.VISIBLE : View.INVISIBLE);
        imv2.setVisibility(percentage > 0.6 ? View.VISIBLE : View.INVISIBLE);
        imv3.setVisibility(percentage > 0.9 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Returns a 0 to 1 ratio, not a percent: correct over correct plus incorrect, or 0 before any
     * answer. For example, 4 correct and 1 incorrect gives 0.8.
     */
    public static double getPracticeGroupCorrectPercentage(Context context, int position) {
        float correct = SharedPreferencesUtils.getFloatPref(context, GroupProgressSeries4Helper.PREF_KEY_SERIES_4_GROUP_CORRECT + position, 0);
        float total = SharedPreferencesUtils.getFloatPref(context, GroupProgressSeries4Helper.PREF_KEY_SERIES_4_GROUP_INCORRECT + position, 0) + correct;
        return total == 0 ? 0 : (correct / total);
    }

    /**
     * Groups after the recent practice position show neither line. Groups up to it get an error
     * count and a correctness line in tv3.
     */
    public static void setUpTestResultSubInfoText(Context context, int position, View convertView) {
        if (position > getRecentPracticeGroupPosition(context)) {
            convertView.findViewById(R.id.tv2).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv3).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.tv2).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.tv3).setVisibility(View.VISIBLE);

            int errorCount = getErrorCount(context, position);
            int finishCount = getFinishCountOfAGroupTest(context, position);
            // Counts finished sessions as five questions each, adds the current counter, and
            // divides by five sessions of five. For example, 2 finished and 3 answered gives (10 +
            // 3) * 100 / 25 = 52.
            final int percent = ((finishCount * SERIES_4_QUESTION_IN_A_PRACTICE_SESSION + GroupProgressSeries4Helper.getGroupQuestionCount(context, position)) * 100 / (5 * SERIES_4_QUESTION_IN_A_PRACTICE_SESSION));

            // Only counts above one take the plural.
            String errorText = errorCount + (errorCount > 1 ? " errors" : " error");
            String resultText = getPracticeGroupResult(context, position);
            ((TextView) convertView.findViewById(R.id.tv2)).setText(percent + "% completeness");
            // tv2 gets its text but is hidden right after, so only tv3 shows in this branch.
            convertView.findViewById(R.id.tv2).setVisibility(View.GONE);
            ((TextView) convertView.findViewById(R.id.tv3)).setText(errorText + " " + resultText);
        }
    }

    /**
     * %02d pads to two digits, so a ratio of 0.05 becomes "05% correctness" and 1.0 gives "100%
     * correctness".
     */
    private static String getPracticeGroupResult(Context context, int position) {
        return String.format("%02d", (int) (GroupProgressSeries4Helper.getPracticeGroupCorrectPercentage(context, position) * 100)) + "% correctness";
    }

    /**
     * Adds one to the group's stored error count, starting from 0 when unset.
     */
    static void updateErrorCount(Context context, int position) {
        int errorCount = getErrorCount(context, position);
        errorCount++;
        SharedPreferencesUtils.setInt(context, PREF_KEY_SERIES_4_GROUP_ERROR + position, errorCount);
    }

    private static int getErrorCount(Context context, int position) {
        return SharedPreferencesUtils.getInt(context, PREF_KEY_SERIES_4_GROUP_ERROR + position, 0);
    }
}
