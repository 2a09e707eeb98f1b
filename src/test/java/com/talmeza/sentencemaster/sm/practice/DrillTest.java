/*
 * Tests the drill on the first tab: a group started from the list's header, its questions of every
 * Japanese kind, the script toggle, errors, help, scoring, the premium prompt, the test countdown
 * and the group list after finishing. startApp builds ActivityWelcome and lets three seconds of
 * frames pass. continueGroup starts the recent group and snapshots the shown tiles into `tiles`,
 * which answer(), tap() and click() then read; a test must refresh that snapshot whenever a new
 * question appears. answer() works out the right taps from the hint and the tile texts, so the
 * tests never depend on which sentence is asked.
 */
package com.talmeza.sentencemaster.sm.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.Screens;
import com.talmeza.sentencemaster.sm.activities.ActivityWelcome;
import com.talmeza.sentencemaster.sm.fragments.FragmentPractice;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.FontUtil;
import com.talmeza.sentencemaster.sm.helper.HelperQuestionBuildSentence;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The drill, the first tab: a group started from the list header, its questions, score and
 * finish count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class DrillTest {

    /**
     * Each test builds its own activity, so no screen state carries between tests.
     */
    private ActivityWelcome activity;
    /** The tiles of the question on screen, as it was shown. */
    private List<TextView> tiles;

    @Before
    public void startApp() {
        Screens.setUp();
        activity = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        // Three seconds of frames let the app load and show the drill list before a test taps it.
        Screens.run(activity, 3000);
    }

    @Test
    public void aRightOrderScoresTenAndStarsAndAWrongTileCountsAnError() {
        // The top score's third star, hidden before any point is scored.
        View topStar = activity.findViewById(R.id.view_total_star).findViewById(R.id.imv3);
        assertEquals(View.INVISIBLE, topStar.getVisibility());
        continueGroup();
        String first = answer().get(0);
        // One tile that is not the first right one is tapped once, which counts exactly one error.
        for (TextView tile : tiles) {
            if (!tile.getText().toString().equals(first)) {
                tap(tile.getText().toString());
                break;
            }
        }
        // The right order after that still scores the question as Excellent.
        answerRight();
        assertEquals("Excellent!", text(R.id.tvComment));
        assertEquals("1 error", text(R.id.tvResultInfo1));

        // Back to the list, where five seconds let the score counter and star update.
        activity.findViewById(R.id.viewTimeProgressANdBackIconAtTop_iconBack).performClick();
        Screens.run(activity, 5000);
        // One right question is worth 10 points.
        assertEquals("10", text(R.id.counter));
        assertEquals(View.VISIBLE, topStar.getVisibility());
        // The group row is expected to show the one error together with 100% correctness.
        assertEquals("1 error 100% correctness", ((TextView) groupRows().get("##group 1").findViewById(R.id.tv3)).getText().toString());
    }

    @Test
    public void finishingAGroupCountsAFinishAndTheListShowsEveryGroup() {
        continueGroup();
        // Five questions make a group: the button reads Next for the first four and Finish on the
        // fifth.
        for (int i = 1; i <= 5; i++) {
            answerRight();
            assertEquals(i < 5 ? "Next" : "Finish", text(R.id.btnNext));
            activity.findViewById(R.id.btnNext).performClick();
            Screens.run(activity, 3000);
            // Each new question has new tiles, so the snapshot is refreshed.
            tiles = shownTiles();
        }
        Screens.run(activity, 5000);

        // After one finished group the header offers the second practice.
        assertEquals("Practice #2", text(R.id.tv6));
        // The list shows both groups, in screen order.
        assertEquals(Arrays.asList("##group 1", "##group 2"), new ArrayList<>(groupRows().keySet()));
    }

    @Test
    public void eachJapaneseQuestionKindShowsAQuestionAndGradesIt() {
        // Each kind is paired by index with a piece of the hint it must show.
        String[] kinds = {"Arrange Words", "Select correct option", "Hear and arrange words", "Select correct translation"};
        String[] hints = {"Arrange words", "Select correct sentence", "Listen the audio", "correct English translation"};
        for (int i = 0; i < kinds.length; i++) {
            String kind = kinds[i];
            // Setting the preference directly skips the kind dialog and the premium prompt a free
            // user would meet there.
            SharedPreferencesUtils.setString(activity, "pref key question kind", kind);
            continueGroup();
            assertTrue(kind, text(R.id.tvHint).contains(hints[i]));
            answerRight();
            assertEquals(kind, "Excellent!", text(R.id.tvComment));
            // Back to the list before the next kind starts a group.
            activity.onBackPressed();
            Screens.run(activity, 2000);
        }
    }

    @Test
    public void theScriptToggleSwitchesTheSentenceText() {
        continueGroup();
        // The toggle starts on Hiragana and one tap switches it to Kanji.
        assertEquals("Hiragana", text(R.id.tvChinese));
        activity.findViewById(R.id.tvChinese).performClick();
        Screens.run(activity, 3000);
        assertEquals("Kanji", text(R.id.tvChinese));

        Sentence asked = asked();
        // A sentence written in kana alone looks the same in both scripts.
        while (asked.sentenceContent.equals(asked.sentenceContent3)) {
            activity.findViewById(R.id.iconNewQuestion).performClick();
            Screens.run(activity, 3000);
            asked = asked();
        }
        // split("") gives single characters, so the tiles must be exactly the characters of the
        // sentence's first content, in any order.
        assertEquals(sorted(Arrays.asList(asked.sentenceContent.split(""))), sorted(texts(shownTiles())));
    }

    @Test
    public void aFreeUserAskingForAnotherKindMeetsThePremiumPrompt() {
        continueGroup();
        activity.findViewById(R.id.tvQuestion2).performClick();
        AlertDialog kinds = ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) kinds.findViewById(R.id.custom_dialog_2_listview)).performItemClick(null, 1, 1);
        kinds.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(activity, 500);

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Premium feature", shadowOf(prompt).getTitle().toString());
        // Declining the prompt must leave the kind unchanged.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.run(activity, 1000);
        assertEquals("Arrange Words", text(R.id.tvQuestion));
        // The default passed here equals the expected value, so this also passes when the
        // preference was never written.
        assertEquals("Arrange Words", SharedPreferencesUtils.getString(activity, "pref key question kind", "Arrange Words"));
    }

    @Test
    public void aNewQuestionStartsWithoutErrorsAndHelpGoesOnAfterThePlacedWords() {
        continueGroup();
        String first = answer().get(0);
        for (TextView tile : tiles) {
            if (!tile.getText().toString().equals(first)) {
                // Two taps on a wrong tile would count errors before the new question is asked.
                tap(tile.getText().toString());
                tap(tile.getText().toString());
                break;
            }
        }
        // The new question must start with no errors and needs a fresh tile snapshot.
        activity.findViewById(R.id.iconNewQuestion).performClick();
        Screens.run(activity, 3000);
        tiles = shownTiles();
        tap(answer().get(0));
        // With the first word already placed, help completes the rest, and the result still shows
        // 0 errors.
        activity.findViewById(R.id.iconHelpAnswer2).performClick();
        Screens.run(activity, 4000);
        assertEquals("Excellent!", text(R.id.tvComment));
        assertEquals("0 error", text(R.id.tvResultInfo1));
    }

    @Test
    public void aFillQuestionTakesHelpAfterATapAndTwoQuickTaps() {
        continueGroup();
        // The drill fragment is found by tag "1", and its question helper is used to show fill
        // questions directly.
        HelperQuestionBuildSentence helper = ((FragmentPractice) activity.getSupportFragmentManager().findFragmentByTag("1")).questionBuildSentenceHelper;
        showFill(helper);
        // One right tile, then help, fills the remaining blank.
        tap("水");
        activity.findViewById(R.id.iconHelpAnswer2).performClick();
        Screens.run(activity, 2500);
        assertEquals("Excellent!", text(R.id.tvComment));

        ((TextView) activity.findViewById(R.id.tvComment)).setText("");
        showFill(helper);
        // Two taps with no frames between still both count, and together they answer the question.
        click("水");
        click("を");
        Screens.run(activity, 2500);
        assertEquals("Excellent!", text(R.id.tvComment));
    }

    @Test
    public void aTestQuestionThatRunsOutOfTimeIsAMissAndTheTestGoesOn() {
        // A 10-second countdown, so 10.5 seconds of frames below let the time run out.
        SharedPreferencesUtils.setString(activity, "pref key count down time", "10 seconds");
        // commitNow swaps in the test-mode drill at once, before frames run.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, FragmentPractice.newInstance(FragmentPractice.TAG_TEST)).commitNow();
        Screens.run(activity, 1000);
        continueGroup();
        Screens.run(activity, 10500);
        // After the miss the step progress stays visible and the result view stays hidden, so the
        // test goes on.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_stepProgressView).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.view_result).getVisibility());
    }

    /** Shows "水をください" with its first two words blank. */
    private void showFill(HelperQuestionBuildSentence helper) {
        Sentence sentence = ContentHelper.sentences[0];
        // The sentence words, the words left blank, and the tiles offered; the last two arguments
        // are the sentence's index 0 and id.
        helper.showQuestionFillSentence(activity, new String[]{"水", "を", "ください"}, new String[]{"水", "を"}, new String[]{"を", "が", "水"},
                "水をください", sentence, 0, sentence.sentenceID, FontUtil.makeSpannableString("Fill in"));
        // Two seconds let the question appear before its tiles are snapshotted.
        Screens.run(activity, 2000);
        tiles = shownTiles();
    }

    @Test
    public void starsShownAtZeroSizeLeaveTheDrillRunning() {
        continueGroup();
        View stars = activity.findViewById(R.id.view_starAnimation);
        // The stars are shown at zero size.
        stars.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        stars.setVisibility(View.VISIBLE);
        Screens.run(activity, 500);
        // The stars must still be laid out, and the drill must still grade an answer afterward.
        assertTrue(stars.isLaidOut());
        answerRight();
        assertEquals("Excellent!", text(R.id.tvComment));
    }

    /** The group rows the list shows, by group name. */
    private Map<String, View> groupRows() {
        // Only rows the RecyclerView currently has as children are read, which are the laid-out
        // rows.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Map<String, View> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows with view_1 visible are group rows; others are skipped.
            if (row.findViewById(R.id.view_1).getVisibility() == View.VISIBLE) {
                // A LinkedHashMap keeps the rows in screen order under their group names; a
                // repeated name keeps the later row.
                rows.put(((TextView) row.findViewById(R.id.tv)).getText().toString(), row);
            }
        }
        return rows;
    }

    /** Starts the recent group from the list's header and waits for its first question. */
    private void continueGroup() {
        // The header button continues the most recent group; three seconds let its first question
        // appear.
        activity.findViewById(R.id.btnContinueRecent).performClick();
        Screens.run(activity, 3000);
        tiles = shownTiles();
    }

    private List<TextView> shownTiles() {
        ViewGroup area = activity.findViewById(R.id.layout_question_build_sentence);
        List<TextView> shown = new ArrayList<>();
        for (int i = 0; i < area.getChildCount(); i++) {
            // Only shown TextView children count as tiles.
            if (area.getChildAt(i) instanceof TextView && area.getChildAt(i).isShown()) {
                shown.add((TextView) area.getChildAt(i));
            }
        }
        return shown;
    }

    /** The texts of the tiles to tap in order, worked out from the deck. */
    private List<String> answer() {
        String hint = text(R.id.tvHint);
        List<String> shown = texts(tiles);
        // Sentences are tried in deck order and the first match wins.
        for (Sentence sentence : ContentHelper.sentences) {
            String text = sentence.getSentence(activity);
            String english = sentence.getSentenceWhichIsEnglish();
            // Translation to Japanese: the hint quotes the English, so the single tile with the
            // sentence text is the answer.
            if (shown.contains(text) && hint.contains("\"" + english + "\"")) {
                return Collections.singletonList(text);
            }
            // Translation to English: the hint quotes the sentence, so the English tile is the
            // answer.
            if (shown.contains(english) && hint.contains("\"" + text + "\"")) {
                return Collections.singletonList(english);
            }
            // Arrange: when the tiles are the sentence's characters in any order, the answer is
            // those characters in sentence order.
            if (sorted(Arrays.asList(text.split(""))).equals(sorted(shown))) {
                return Arrays.asList(text.split(""));
            }
        }
        // Fails when no sentence fits the hint and tiles shown.
        throw new AssertionError("No question shown: " + hint + " " + shown);
    }

    /** The sentence of an arrange question, found by the translation it gives as a hint. */
    private Sentence asked() {
        for (Sentence sentence : ContentHelper.sentences) {
            // The arrange hint reads "Translation: " followed by the English sentence.
            if (text(R.id.tvHint2a).equals("Translation: " + sentence.getSentenceWhichIsEnglish())) {
                return sentence;
            }
        }
        throw new AssertionError("No sentence for " + text(R.id.tvHint2a));
    }

    private void answerRight() {
        // Every tap waits 300 ms; then 2500 ms let the answer be graded.
        for (String text : answer()) {
            tap(text);
        }
        Screens.run(activity, 2500);
    }

    private void tap(String text) {
        click(text);
        Screens.run(activity, 300);
    }

    private void click(String text) {
        // The first shown tile with that text is clicked, with no frames after, so quick taps can
        // be chained.
        for (TextView tile : tiles) {
            if (tile.isShown() && tile.getText().toString().equals(text)) {
                tile.performClick();
                return;
            }
        }
        // Fails the test with the missing text.
        throw new AssertionError("No tile " + text);
    }

    private String text(int id) {
        // The view with this id must be a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> texts(List<TextView> views) {
        // Texts come out in the same order as the given views.
        List<String> texts = new ArrayList<>();
        for (TextView view : views) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    private static List<String> sorted(List<String> list) {
        // Sorts a copy, so the given list keeps its order.
        List<String> sorted = new ArrayList<>(list);
        Collections.sort(sorted);
        return sorted;
    }
}
