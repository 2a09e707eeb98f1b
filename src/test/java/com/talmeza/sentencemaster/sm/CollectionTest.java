/*
 * Drives ActivityWelcome under Robolectric into its second bottom tab and checks the collection
 * list against the 20-sentence deck. Before each test, openCollectionTab clears the static deck
 * and the loaded flag, opens tab "2", and waits for the play controller to become visible before
 * any row is read. The activity, tab and list fields it sets are shared by every test and helper.
 * The helpers row, text, search and color read views from rows the RecyclerView has already laid
 * out, so only positions on screen can be read. The w480dp-h800dp qualifier fixes the screen size
 * those rows are laid out in.
 */
package com.talmeza.sentencemaster.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.activities.ActivityWelcome;
import com.talmeza.sentencemaster.sm.adapters.CustomSentenceAdapterGridViewStyle;
import com.talmeza.sentencemaster.sm.helper.BookmarkHelper;
import com.talmeza.sentencemaster.sm.helper.ConstantUtils;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.LoadDataHelper;
import com.talmeza.sentencemaster.sm.helper.ProgressHelper;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.views.CustomViewSpecialEffectWordsRow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The collection tab: the deck list, its search box and filter menu, and each row's play,
 * bookmark and word buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class CollectionTest {
    /**
     * Kept so a test can drive the lifecycle itself, as
     * aStoppedTabTakesThePlayersNewsAgainOnlyOnceStarted does with pause, stop, restart and
     * resume.
     */
    private ActivityController<ActivityWelcome> controller;
    private ActivityWelcome activity;
    private View tab;
    private RecyclerView list;

    @Before
    public void openCollectionTab() {
        // Both fields are static and outlive the activity, so clearing them makes each test load
        // the deck again instead of reusing one left by an earlier test in the same run.
        ContentHelper.sentences = null;
        LoadDataHelper.areAllDataLoaded = false;
        Screens.setUp();
        controller = Robolectric.buildActivity(ActivityWelcome.class).setup();
        activity = controller.get();
        // The collection fragment is then looked up by tag "2", which matches this second tab.
        activity.findViewById(R.id.bottomTab2).performClick();
        Screens.run(activity, 100);
        // Every later lookup in the tests searches inside this fragment's root view.
        tab = activity.getSupportFragmentManager().findFragmentByTag("2").getView();
        list = tab.findViewById(R.id.recyclerView);
        // The full list comes after the play controller has slid in.
        for (int i = 0; i < 100 && tab.findViewById(R.id.view_playController).getVisibility() != View.VISIBLE; i++) {
            Screens.run(activity, 100);
        }
        // The loop above stops after 100 rounds, so a controller that never shows leads to failed
        // asserts rather than a hang.
        Screens.run(activity, 1000);
    }

    @Test
    public void showsTheDeckAndSearchNarrowsIt() {
        // 20 is the whole deck, the same count DeckTest loads; row(2) is the third sentence, whose
        // second text is "This is a book.".
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("This is a book.", text(row(2), R.id.tv2));

        // The Japanese query "好き" cuts the 20 rows down to the two whose second texts are asserted
        // at rows 0 and 1.
        search().setText("好き");
        Screens.run(activity, 100);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("I like cats.", text(row(0), R.id.tv2));
        assertEquals("I like Japanese.", text(row(1), R.id.tv2));

        // Clearing the box brings back all 20 rows, so an empty query lists everything instead of
        // matching nothing.
        search().setText("");
        Screens.run(activity, 100);
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void filterMenuShowsTheBookmarkedOnly() {
        row(0).findViewById(R.id.iconBookmarkItem).performClick();
        row(2).findViewById(R.id.iconBookmarkItem).performClick();

        tab.findViewById(R.id.btnFilter).performClick();
        // The filter menu is a popup window, not a dialog, so it is fetched from the application's
        // latest popup, and its rows are matched by title so the test does not depend on menu
        // order.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getTitle().equals("Bookmarked")) {
                menu.performItemClick(null, i, i);
            }
        }
        // Polls up to 50 rounds until the count reaches 2, then runs once more so the rows are
        // laid out before they are read.
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() != 2; i++) {
            Screens.run(activity, 100);
        }
        Screens.run(activity, 100);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("I am a student.", text(row(0), R.id.tv2));
        assertEquals("This is a book.", text(row(1), R.id.tv2));
    }

    @Test
    public void playIconPlaysTheSentenceAndCountsTheListen() {
        // Records each data source a MediaPlayer is given and reports each one as 1000 ms long
        // with no preparation delay, so played.get(0) is the first sound requested.
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });

        row(2).findViewById(R.id.iconPlayItem).performClick();
        // Waits up to 50 rounds for the listen total to leave 0, so the asserts below read the
        // counters only after the listen has been counted.
        for (int i = 0; i < 50 && ProgressHelper.getTotal(activity, ProgressHelper.LISTEN) == 0; i++) {
            Screens.run(activity, 100);
        }

        // Row 2 is sentence id "2", so the raw resource japanese_2, addressed by an
        // android.resource URI, is played first, and only that sentence's listen count rises to 1.
        assertEquals(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + R.raw.japanese_2), played.get(0));
        assertEquals(1, ProgressHelper.getTrackingCountOfSentence(activity, ContentHelper.findSentence("2"), ProgressHelper.LISTEN));
        assertEquals(0, ProgressHelper.getTrackingCountOfSentence(activity, ContentHelper.findSentence("1"), ProgressHelper.LISTEN));
        assertEquals(1, ProgressHelper.getTotal(activity, ProgressHelper.LISTEN));
    }

    @Test
    public void bookmarkIconSwitchesTheBookmark() {
        View icon = row(2).findViewById(R.id.iconBookmarkItem);
        View mark = icon.findViewById(R.id.imvIconBookmarkItem);
        // The colour is captured before any click, so the last checks show that a second click
        // brings back the starting colour, which is then pinned to 0xFF9E9E9E.
        int grey = color(mark);

        // One click stores id "2" in BookmarkHelper and changes the mark's colour; a second click
        // removes both.
        icon.performClick();
        assertTrue(BookmarkHelper.containedSentence(activity, "2"));
        assertEquals(0xFFE53935, color(mark));

        icon.performClick();
        assertFalse(BookmarkHelper.containedSentence(activity, "2"));
        assertEquals(grey, color(mark));
        assertEquals(0xFF9E9E9E, grey);
    }

    @Test
    public void wordMenuSendsTheSentenceOrTheWordToTranslate() {
        // tvW3 is the chip in row 2's word row that holds "は".
        TextView word = row(2).findViewById(R.id.customWordsRow).findViewById(R.id.tvW3);
        assertEquals("は", word.getText().toString());

        // Tapping a word opens a menu dialog: option 2 shares the tapped word and option 1 the
        // whole sentence, both as an ACTION_SEND intent with the text in EXTRA_TEXT.
        word.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.ll_option2).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("は", sent.getStringExtra(Intent.EXTRA_TEXT));

        // Each tap opens a new dialog, so the latest dialog is fetched again and not reused.
        word.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_option1).performClick();
        assertEquals("これは本です。", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aStoppedTabTakesThePlayersNewsAgainOnlyOnceStarted() {
        // A local broadcast with the COPA_RESULT action and play state true is the news that
        // switches the tab's fab to the pause icon.
        Intent playing = new Intent(ConstantUtils.COPA_RESULT).putExtra("intent extra play state", true);
        ImageView fab = tab.findViewById(R.id.fab);
        // sendBroadcastSync delivers at once, so the fab can be checked straight after: while
        // stopped the tab keeps the play icon, and after restart and resume the same broadcast
        // switches it to pause.
        controller.pause().stop();
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(playing);
        assertEquals(R.drawable.ic_play_ios_50, shadowOf(fab.getDrawable()).getCreatedFromResId());

        controller.restart().resume();
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(playing);
        assertEquals(R.drawable.ic_pause_ios_50, shadowOf(fab.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aCardWithoutASecondTextFlipsToItsThird() {
        // The grid starts hidden, so the test swaps the two lists' visibility itself and gives the
        // grid an adapter of its own holding a single card.
        RecyclerView grid = tab.findViewById(R.id.recyclerView2);
        list.setVisibility(View.GONE);
        grid.setVisibility(View.VISIBLE);
        // The card's second text is null and its third is "neko"; a click flips it, and with no
        // second text it shows the third, asserted as "Neko".
        Sentence card = new Sentence("猫", null, "neko", 1, 0, 0);
        // The listener does nothing, so the click only flips the card.
        grid.setAdapter(new CustomSentenceAdapterGridViewStyle(1, new ArrayList<>(Collections.singletonList(card)), activity, (context, sentence, language) -> { }));
        Screens.run(activity, 100);

        grid.getChildAt(0).performClick();
        Screens.run(activity, 500);
        assertEquals("Neko", text(grid.getChildAt(0), R.id.tv1));
    }

    @Test
    public void aNarrowWordsRowShowsEveryWord() {
        View words = row(2).findViewById(R.id.customWordsRow);
        List<String> ten = Arrays.asList("一", "二", "三", "四", "五", "六", "七", "八", "九", "十");
        ((CustomViewSpecialEffectWordsRow) words).initData(ten.toArray(new String[0]), 3, false, 0, false, null);
        List<String> shown = new ArrayList<>();
        // Rows are read top to bottom and chips in child order, so the gathered list keeps the
        // words' order; hidden chips are skipped.
        for (int row : new int[]{R.id.row1, R.id.row2, R.id.row3}) {
            ViewGroup chips = words.findViewById(row).findViewById(R.id.layout_1_rows);
            for (int i = 0; i < chips.getChildCount(); i++) {
                if (chips.getChildAt(i).getVisibility() == View.VISIBLE) {
                    shown.add(((TextView) chips.getChildAt(i)).getText().toString());
                }
            }
        }
        assertEquals(ten, shown);
    }

    private TextView search() {
        return tab.findViewById(R.id.edtSearch2);
    }

    /**
     * findViewByPosition returns null for a position that is not laid out, so callers only ask for
     * rows on screen, positions 0 to 2 here.
     */
    private View row(int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The view's background must be a GradientDrawable; its colour state list's default colour is
     * the one compared.
     */
    private static int color(View view) {
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }
}
