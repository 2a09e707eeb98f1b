package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;

import java.util.ArrayList;

/**
 * Keeps the latest test result of each group (correct and wrong answers) in shared preferences,
 * keyed by the group name, and shows it as stars and a short text in the test list.
 */
public class TestHelper {

    /**
     * The group name is added after the trailing space, so each group gets its own pair of keys.
     */
    private static final String PREF_KEY_TEST_CORRECT = "pref key test correct ";
    private static final String PREF_KEY_TEST_WRONG = "pref key test wrong ";

    public static void setScore(Context context, String group, int correct, int wrong) {
        SharedPreferencesUtils.setInt(context, PREF_KEY_TEST_CORRECT + group, correct);
        SharedPreferencesUtils.setInt(context, PREF_KEY_TEST_WRONG + group, wrong);
    }

    public static void reset(Context context, ArrayList<String> groups) {
        for (String group : groups) {
            // The counts are set to zero rather than removed, and zero counts read the same as no
            // result.
            setScore(context, group, 0, 0);
        }
    }

    /**
     * Share of correct answers from 0 to 1; 0 when there are none.
     */
    public static double calculatePercent(int correct, int wrong) {
        // For example, 7 correct and 3 wrong gives 0.7.
        return correct + wrong == 0 ? 0 : (double) correct / (correct + wrong);
    }

    /**
     * Stars from 0 to 3, one for each of the thresholds above 30, 60 and 90 percent.
     */
    public static int calculateScore(int correct, int wrong) {
        double percent = calculatePercent(correct, wrong);
        // The thresholds are strict, so exactly 90 percent (9 of 10) gives 2 stars, and only 10 of
        // 10 gives 3.
        return percent > 0.9 ? 3 : percent > 0.6 ? 2 : percent > 0.3 ? 1 : 0;
    }

    public static void setUpStarViews(Context context, String group, View view) {
        int score = calculateScore(getCorrect(context, group), getWrong(context, group));
        view.findViewById(R.id.imv1).setVisibility(score >= 1 ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.imv2).setVisibility(score >= 2 ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.imv3).setVisibility(score >= 3 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows the correctness and the error count of the group's last test, or hides both lines when
     * it has none.
     */
    public static void setUpTestResultSubInfoText(Context context, String group, View view) {
        int correct = getCorrect(context, group);
        int wrong = getWrong(context, group);
        // No answers at all means no test has been taken.
        int visibility = correct + wrong == 0 ? View.GONE : View.VISIBLE;
        view.findViewById(R.id.tv2).setVisibility(visibility);
        // The percentage is cut down, not rounded, so 2 of 3 shows 66%. Counts of 0 and 1 both
        // take the word "error".
        view.findViewById(R.id.tv3).setVisibility(visibility);
        ((TextView) view.findViewById(R.id.tv2)).setText((int) (calculatePercent(correct, wrong) * 100) + "% correctness");
        ((TextView) view.findViewById(R.id.tv3)).setText(wrong + (wrong > 1 ? " errors" : " error"));
    }

    private static int getCorrect(Context context, String group) {
        return SharedPreferencesUtils.getInt(context, PREF_KEY_TEST_CORRECT + group, 0);
    }

    private static int getWrong(Context context, String group) {
        return SharedPreferencesUtils.getInt(context, PREF_KEY_TEST_WRONG + group, 0);
    }
}
