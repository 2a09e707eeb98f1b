/*
 * Tests the settings tab on a fresh ActivityWelcome per test: its switches, the star background,
 * the two resets, the rate and share links, and the developer mode. startApp clears two static
 * fields, prepares sounds and frames, builds the activity and lets 500 ms of frames pass. openTab
 * taps a bottom tab and returns the view of the fragment tagged with that tab's number, so "3" is
 * the settings tab. Most tests then click views on that tab and read either the screen or the
 * helpers' stored data.
 */
package com.talmeza.sentencemaster.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.talmeza.sentencemaster.sm.activities.ActivityWelcome;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.DevModeHelper;
import com.talmeza.sentencemaster.sm.helper.GroupProgressSeries4Helper;
import com.talmeza.sentencemaster.sm.helper.LoadDataHelper;
import com.talmeza.sentencemaster.sm.helper.ProgressHelper;
import com.talmeza.sentencemaster.sm.helper.ReadSentenceHelper;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings tab: its switches, the star background, the practice and learning resets, rate,
 * share and the developer mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class SettingsTest {
    /**
     * The nine switches read back after a restart; their order only has to match the `set` array
     * built from it.
     */
    private static final int[] SWITCHES = {R.id.switch_theme_music, R.id.switch_button_sound,
            R.id.switch_compliment_sound, R.id.switch_other_sound, R.id.switch_readSentenceAuto,
            R.id.switch_flip_sound, R.id.switch_readWhenFlip, R.id.switch_star_background,
            R.id.switch_button_learning_goal};
    /**
     * Kept so a test can drive the lifecycle itself, as the restart test does before calling
     * startApp again.
     */
    private ActivityController<ActivityWelcome> controller;
    private ActivityWelcome activity;

    @Before
    public void startApp() {
        // Both statics outlive the activity, so they are cleared to make every start, including
        // the second one inside the restart test, behave like a first launch.
        ContentHelper.sentences = null;
        LoadDataHelper.areAllDataLoaded = false;
        // Must run before the activity is built, so the sound length and paused frames are in
        // place when it is created.
        Screens.setUp();
        controller = Robolectric.buildActivity(ActivityWelcome.class).setup();
        activity = controller.get();
        Screens.run(activity, 500);
    }

    @Test
    public void switchesKeepTheirStateAcrossARestart() {
        // Each expected value is the opposite of what the switch showed before its click, so the
        // test holds whatever the defaults are.
        boolean[] set = new boolean[SWITCHES.length];
        View settings = openTab(3);
        for (int i = 0; i < SWITCHES.length; i++) {
            SwitchCompat button = settings.findViewById(SWITCHES[i]);
            set[i] = !button.isChecked();
            button.performClick();
        }

        // The old activity is fully destroyed before a new one is built, so the checks can pass
        // only if each switch state was kept outside the activity.
        controller.pause().stop().destroy();
        startApp();
        settings = openTab(3);
        for (int i = 0; i < SWITCHES.length; i++) {
            assertEquals(set[i], ((SwitchCompat) settings.findViewById(SWITCHES[i])).isChecked());
        }
    }

    @Test
    public void starBackgroundSwitchShowsAndHidesTheDrillStars() {
        // This view object is looked up once; the later checks read the same object again rather
        // than looking it up after each tab change.
        View stars = openTab(1).findViewById(R.id.view_starAnimation);
        assertEquals(View.GONE, stars.getVisibility());

        // Each click flips the switch, so the second click below brings the stars back to hidden.
        openTab(3).findViewById(R.id.switch_star_background).performClick();
        openTab(1);
        assertEquals(View.VISIBLE, stars.getVisibility());

        openTab(3).findViewById(R.id.switch_star_background).performClick();
        openTab(1);
        assertEquals(View.GONE, stars.getVisibility());
    }

    @Test
    public void resetPracticeDataClearsTheDrillScores() {
        // One right answer in the first group, as the drill records it.
        GroupProgressSeries4Helper.updateSeries4GroupPracticeProgress(activity, true, 0, null);
        // One right answer in group 0 is worth 10 points, so the total drop score reads 10 before
        // the reset.
        assertEquals(10f, GroupProgressSeries4Helper.getTotalScoreDropSeries(activity), 0);

        // This reset applies at once, with no dialog; the learning reset below asks for
        // confirmation first.
        openTab(3).findViewById(R.id.view_reset).performClick();

        assertEquals(0f, GroupProgressSeries4Helper.getTotalScoreDropSeries(activity), 0);
        // A delta of 0 demands exact zeros.
        assertEquals(0, GroupProgressSeries4Helper.getPracticeGroupCorrectPercentage(activity, 0), 0);
        assertEquals(0f, GroupProgressSeries4Helper.getPracticeGroupLatestPercentage(activity, 0), 0);
    }

    @Test
    public void resetLearningProgressClearsTheListening() {
        Sentence sentence = ContentHelper.findSentence("2");
        // With each sound lasting one second under Screens.setUp, 2000 ms of frames lets this
        // reading finish, after which one listen is counted.
        ReadSentenceHelper.readSentence(activity, sentence, "", null, true);
        Screens.run(activity, 2000);
        assertEquals(1, ProgressHelper.getTrackingCountOfSentence(activity, sentence, ProgressHelper.LISTEN));

        openTab(3).findViewById(R.id.btnReset).performClick();
        // The learning reset asks first; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 100 ms lets the reset and its toast pass through the main looper.
        Screens.run(activity, 100);

        assertEquals(0, ProgressHelper.getTrackingCountOfSentence(activity, sentence, ProgressHelper.LISTEN));
        assertEquals(0, ProgressHelper.getTotal(activity, ProgressHelper.LISTEN));
        assertEquals("Reset!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateAndShareOpenTheStorePage() {
        View settings = openTab(3);
        settings.findViewById(R.id.tvLoveUsRate).performClick();
        // getNextStartedActivity takes intents off a queue in order, so the call after the share
        // click returns the chooser, not this one.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.example.sentencemaster.drst_jp", rate.getDataString());

        settings.findViewById(R.id.tvLoveUsShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the actual share intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Checked with contains because the shared text holds more around the store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.example.sentencemaster.drst_jp"));
    }

    @Test
    public void tenTapsOnTheTitleTurnOnTheDeveloperMode() {
        View settings = openTab(3);
        // Nine taps, one short of ten, must leave developer mode off and its options hidden.
        for (int i = 0; i < 9; i++) {
            settings.findViewById(R.id.tvAppBar).performClick();
        }
        assertFalse(DevModeHelper.isOnDevMode(activity));
        assertEquals(View.GONE, settings.findViewById(R.id.viewDevModeOption).getVisibility());

        // The tenth tap turns the mode on and shows its options at once, with no frames run
        // between.
        settings.findViewById(R.id.tvAppBar).performClick();
        assertTrue(DevModeHelper.isOnDevMode(activity));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.viewDevModeOption).getVisibility());
    }

    /**
     * Taps the bottom bar's tab and returns the view of its fragment.
     */
    private View openTab(int number) {
        // Tab numbers are 1-based, 1 to 3; any other number throws ArrayIndexOutOfBoundsException.
        int[] tabs = {R.id.bottomTab1, R.id.bottomTab2, R.id.bottomTab3};
        activity.findViewById(tabs[number - 1]).performClick();
        Screens.run(activity, 100);
        // The tab's fragment is found by the tab number as its tag.
        return activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(number)).getView();
    }
}
