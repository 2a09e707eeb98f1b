/*
 * Tests the practice screen: the question kind dialog, grading of translation and mixed questions,
 * the sentence list and its rows, its handling of the player's broadcasts, and a list dialog and
 * drag panel used from it. startScreen builds a fresh ActivityPractice through a kept controller
 * and lets one second of frames pass. chooseKind opens the kind dialog from the question label,
 * picks a row, confirms with OK and waits. The tile helpers read the views of the question area by
 * their texts.
 */
package com.talmeza.sentencemaster.sm.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.Screens;
import com.talmeza.sentencemaster.sm.activities.ActivityInstantPractice;
import com.talmeza.sentencemaster.sm.activities.ActivityPractice;
import com.talmeza.sentencemaster.sm.helper.ConstantUtils;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.ProgressHelper;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.ViewUtil;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The practice screen: its question kind dialog and its list of sentences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ActivityPracticeTest {

    /**
     * Kept so the broadcast test can stop and restart the screen itself.
     */
    private ActivityController<ActivityPractice> controller;
    private ActivityPractice activity;

    @Before
    public void startScreen() {
        Screens.setUp();
        controller = Robolectric.buildActivity(ActivityPractice.class).setup();
        activity = controller.get();
        // One second of frames lets the first question appear before a test starts.
        Screens.run(activity, 1000);
    }

    @Test
    public void theKindDialogsOkChangesTheKind() {
        // Row 1 of the kind dialog is "Select correct option"; the choice is shown on screen and
        // stored in preferences.
        chooseKind(1, 500);

        assertEquals("Select correct option", text(R.id.tvQuestion));
        assertEquals("Select correct option", SharedPreferencesUtils.getString(activity, "pref key question kind", ""));
    }

    @Test
    public void theTranslationAndMixedKindsAskAndGrade() {
        // Row 3 gives a translation question, whose hint quotes the sentence and whose tiles offer
        // English texts.
        chooseKind(3, 3000);
        String hint = text(R.id.tvHint);
        assertTrue(hint, hint.contains("English translation"));
        for (Sentence sentence : ContentHelper.sentences) {
            // The asked sentence is found by its quoted text in the hint, and its English tile is
            // tapped.
            if (hint.contains("\"" + sentence.getSentence(activity) + "\"")) {
                tapTile(sentence.getSentenceWhichIsEnglish());
            }
        }
        // 2500 ms of frames let the answer be graded before the comment is read.
        Screens.run(activity, 2500);
        assertEquals("Excellent!", text(R.id.tvComment));

        activity.findViewById(R.id.btnNext).performClick();
        Screens.run(activity, 3000);
        // The kind change must rebuild the question area, so its last tile is a different view
        // object afterward.
        View oldTile = lastTile();
        chooseKind(4, 3000);
        assertNotSame(oldTile, lastTile());
        // The help button answers the question; five seconds let it place the tiles and be graded.
        activity.findViewById(R.id.iconHelpAnswer2).performClick();
        Screens.run(activity, 5000);
        assertEquals("Excellent!", text(R.id.tvComment));
        assertEquals("Mixed question", text(R.id.tvQuestion));
    }

    @Test
    public void aTappedRowOpensItsSentence() {
        // Opens the sentence list, which needs a second of frames before its rows exist.
        activity.findViewById(R.id.layout_bottom).performClick();
        Screens.run(activity, 1000);
        // The row at index 1 is expected to hold sentence 1, the one with "Water, please."
        View row = ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(1);
        row.findViewById(R.id.itemView).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, ActivityInstantPractice.class), started.getComponent());
        // Case 1 is the sentence detail case, as in InstantPracticeTest.
        assertEquals(1, started.getIntExtra("intent extra instant case", 0));
        assertEquals("Water, please.", ((TextView) row.findViewById(R.id.tv2)).getText().toString());
        assertEquals(1, started.getIntExtra("extra list view item", -1));
    }

    @Test
    public void aStoppedScreenTakesThePlayersNewsAgainOnlyOnceStarted() {
        Intent playing = new Intent(ConstantUtils.COPA_RESULT).putExtra("intent extra play state", true);
        controller.pause().stop();
        // sendBroadcastSync delivers at once to registered receivers, and while stopped the screen
        // must not react, so the button keeps its play icon.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(playing);
        assertEquals(R.drawable.ic_play_ios_50, shadowOf(((ImageView) activity.findViewById(R.id.fab)).getDrawable()).getCreatedFromResId());

        // After restart and resume the same broadcast must switch the button to the pause icon.
        controller.restart().resume();
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(playing);
        assertEquals(R.drawable.ic_pause_ios_50, shadowOf(((ImageView) activity.findViewById(R.id.fab)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theListenedListScrollsToTheLessonThePlayerTurnsTo() {
        // Every sentence with a nonzero tempSentenceIDForUse is checked, so the checked list holds
        // them.
        for (Sentence sentence : ContentHelper.sentences) {
            if (sentence.tempSentenceIDForUse != 0) {
                ProgressHelper.switchUserCheckASentence(activity, sentence);
            }
        }
        activity.findViewById(R.id.layout_bottom).performClick();
        Screens.run(activity, 1000);
        // btnChecked switches the list to the checked sentences.
        activity.findViewById(R.id.btnChecked).performClick();
        Screens.run(activity, 1000);

        // The player asks to turn to lesson 10; the list must then scroll so sentence 10's second
        // content is in the top visible row.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent(ConstantUtils.COPA_RESULT).putExtra("change lesson to id", 10));
        Screens.run(activity, 500);
        LinearLayoutManager rows = (LinearLayoutManager) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getLayoutManager();
        View top = rows.findViewByPosition(rows.findFirstVisibleItemPosition());
        assertEquals(ContentHelper.findSentence("10").sentenceContent2, ((TextView) top.findViewById(R.id.tv2)).getText().toString());
    }

    @Test
    public void aListDialogWithoutSubtitlesGivesItsPick() {
        // A one-element array lets the lambda write the picked position back.
        final int[] picked = {-1};
        DialogUtils.showCustomListDialog(activity, "Pick", new String[]{"A", "B"}, null, null, null, -1,
                (dialog, selected, position) -> picked[0] = position, null, null);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) list.findViewById(R.id.custom_dialog_2_listview)).performItemClick(null, 1, 1);
        list.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(activity, 100);
        assertEquals(1, picked[0]);
    }

    @Test
    public void aListDraggedFarDownWithoutACloseListenerIsLeftThere() {
        View list = activity.findViewById(R.id.layout_question_list);
        // No close listener is given, so the test checks where the panel is left.
        ViewUtil.setupTouchToDragView(activity.findViewById(R.id.dimView), list, activity.findViewById(R.id.layout_question_list_container), null);
        // The finger goes down on the panel beside the loading indicator, away from its buttons.
        int y = activity.findViewById(R.id.pb_loading).getTop() + 1;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down at y, then move and up at y + 3000, all at the panel's right edge with zero
            // event times, drags the panel 3000 pixels down.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, list.getWidth() - 1, action == MotionEvent.ACTION_DOWN ? y : y + 3000, 0));
        }
        Screens.run(activity, 100);
        // A top margin of at least 3000 shows the panel followed the finger and stayed there.
        assertTrue(((ViewGroup.MarginLayoutParams) list.getLayoutParams()).topMargin >= 3000);
    }

    /** Picks the kind at this row of the kind dialog and waits for its question. */
    private void chooseKind(int row, long millis) {
        activity.findViewById(R.id.tvQuestion2).performClick();
        // The kind dialog is taken as the latest alert dialog shown.
        AlertDialog kinds = ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) kinds.findViewById(R.id.custom_dialog_2_listview)).performItemClick(null, row, row);
        kinds.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(activity, millis);
    }

    /** The question's tiles are the last views of its area. */
    private View lastTile() {
        // The question area's last child is taken as its last tile.
        ViewGroup area = activity.findViewById(R.id.layout_question_build_sentence);
        return area.getChildAt(area.getChildCount() - 1);
    }

    private void tapTile(String text) {
        ViewGroup area = activity.findViewById(R.id.layout_question_build_sentence);
        for (int i = 0; i < area.getChildCount(); i++) {
            View tile = area.getChildAt(i);
            // Only shown TextViews count, so hidden tiles with the same text are skipped; the
            // first match is tapped.
            if (tile.isShown() && tile instanceof TextView && ((TextView) tile).getText().toString().equals(text)) {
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
}
