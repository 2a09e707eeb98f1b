/*
 * Starts ActivityWelcome, opens the collection tab's play controller, and drives
 * ServicePlayConversation through the premium gate, a purchase, and the notification's buttons.
 * Robolectric records startService intents without running them, so play and tapNotification pass
 * each recorded intent to the service through one ServiceController, with a new start id each
 * time. Every MediaPlayer created is kept in players: playing() names the started ones whose raw
 * resource begins with "japanese_", and sounding() names every started one. The last three tests
 * call MediaPlayerUtils, MediaPlayerUtilsChinese and Sound directly. tearDown stops a service that
 * is still running.
 */
package com.talmeza.sentencemaster.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.talmeza.sentencemaster.sm.activities.ActivityWelcome;
import com.talmeza.sentencemaster.sm.billing.ActivityPremium;
import com.talmeza.sentencemaster.sm.billing.BillingManagerHelper;
import com.talmeza.sentencemaster.sm.helper.BookmarkHelper;
import com.talmeza.sentencemaster.sm.helper.LoadDataHelper;
import com.talmeza.sentencemaster.sm.helper.MediaPlayerUtils;
import com.talmeza.sentencemaster.sm.helper.PlayControlHelper;
import com.talmeza.sentencemaster.sm.helper.ReadSentenceHelper;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.Sound;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.media.MediaPlayerUtilsChinese;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.services.ServicePlayConversation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Background playback from the play controller of the collection tab, behind the premium gate,
 * and its notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /**
     * players is filled in creation order by the create listener set in setUp and is never cleared
     * during a test, so the helpers filter it by state.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityWelcome activity;
    private View controller;
    private ServiceController<ServicePlayConversation> service;
    /**
     * Pre-incremented for each delivered command, so the first start id is 1 and each later one is
     * new.
     */
    private int startId;

    @Before
    public void setUp() {
        Screens.setUp();
        // Every MediaPlayer created from here on is added to players, so a sound can later be
        // found by its raw resource.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Sounds load at once, so the 1 s each plays for is the only time that passes.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LoadDataHelper.areAllDataLoaded = false;
        // This static field keeps whatever an earlier test set, so it is reset before the activity
        // starts.
        PlayControlHelper.playListCase = PlayControlHelper.CASE_PLAY_ALL;
        activity = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        Screens.run(activity, 500);
        activity.findViewById(R.id.bottomTab2).performClick();
        Screens.run(activity, 1500);
        controller = activity.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.view_playController);
    }

    @After
    public void tearDown() {
        // get() returns null when no service is running, as after the collapse button in
        // pauseStopsTheSentenceAndPlayResumesIt.
        if (ServicePlayConversation.get() != null) {
            ServicePlayConversation.get().stopItSelf();
        }
        Screens.returnPurchases();
    }

    @Test
    public void aFreeUserIsSentToPremiumAndAfterBuyingPlayGoesThroughTheListToItsEnd() {
        // Playing starts at the stored last lesson id: japanese_18, then japanese_19, after which
        // the list ends because 19 is the last of the 20.
        SharedPreferencesUtils.setString(app, "pref key last lesson id", "18");
        controller.findViewById(R.id.btnPlay).performClick();
        // Without premium, Play shows the "Premium feature" dialog; its positive button starts
        // ActivityPremium, and no service intent is sent.
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Premium feature", shadowOf(gate).getTitle());
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(activity, 100);
        Intent premium = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityPremium.class.getName(), premium.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());

        // The intent the gate sent is reused, so the premium screen runs as a user would reach it.
        buyPremium(premium);
        assertTrue(BillingManagerHelper.isPremium(app));
        play(R.id.ll_option1);
        assertEquals(Arrays.asList("japanese_18"), playing());
        // Each sentence plays for 1 s, as the comment in setUp says, so 2100 ms lets japanese_18
        // end and japanese_19 begin; a second 2100 ms ends the list, leaving nothing playing and
        // isPlaying false.
        Screens.run(activity, 2100);
        assertEquals(Arrays.asList("japanese_19"), playing());
        Screens.run(activity, 2100);
        assertEquals(Arrays.asList(), playing());
        assertFalse(service.get().isPlaying);
    }

    @Test
    public void notificationNextAndPreviousMoveToTheNeighboursAndWrapAround() {
        // Starting from 19, the last sentence: next wraps to japanese_0, and previous goes back to
        // 19 and then 18, with the stored last lesson id following each move.
        SharedPreferencesUtils.setString(app, "pref key last lesson id", "19");
        buyPremium(new Intent(app, ActivityPremium.class));
        play(R.id.ll_option1);
        tapNotification(R.id.status_bar_next);
        assertEquals(Arrays.asList("japanese_0"), playing());
        tapNotification(R.id.status_bar_prev);
        assertEquals(Arrays.asList("japanese_19"), playing());
        tapNotification(R.id.status_bar_prev);
        assertEquals(Arrays.asList("japanese_18"), playing());
        assertEquals("18", SharedPreferencesUtils.getString(app, "pref key last lesson id", null));

        // This button starts an activity, not the service, so tapNotification delivers nothing;
        // the started intent carries instant case 3 and the current id "18".
        tapNotification(R.id.play_controller_tv5);
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(3, search.getIntExtra("intent extra instant case", 0));
        assertEquals("18", search.getStringExtra("extra list view item"));
    }

    @Test
    public void previousInAGroupGoesToTheGroupsPreviousSentence() {
        SharedPreferencesUtils.setString(app, "pref key last lesson id", "11");
        buyPremium(new Intent(app, ActivityPremium.class));
        ((TextView) activity.findViewById(R.id.edtSearch2)).setText("##group 2");
        Screens.run(activity, 500);
        // "Play ##group 2", under "Play #all"
        play(R.id.ll_option2);
        // Starting from 11, previous gives 10 and then wraps to 19, so within group 2 the sentence
        // before 10 is 19.
        tapNotification(R.id.status_bar_prev);
        assertEquals(Arrays.asList("japanese_10"), playing());
        tapNotification(R.id.status_bar_prev);
        assertEquals(Arrays.asList("japanese_19"), playing());
    }

    @Test
    public void pauseStopsTheSentenceAndPlayResumesIt() {
        SharedPreferencesUtils.setString(app, "pref key last lesson id", "5");
        buyPremium(new Intent(app, ActivityPremium.class));
        play(R.id.ll_option1);
        Screens.run(activity, 500);
        // status_bar_play pauses, and nothing resumes on its own over 3 s; a second press plays
        // japanese_5 again, and collapse stops playback and the service, so get() is null.
        tapNotification(R.id.status_bar_play);
        assertEquals(Arrays.asList(), playing());
        Screens.run(activity, 3000);
        assertEquals(Arrays.asList(), playing());

        tapNotification(R.id.status_bar_play);
        assertEquals(Arrays.asList("japanese_5"), playing());
        tapNotification(R.id.status_bar_collapse);
        assertEquals(Arrays.asList(), playing());
        assertNull(ServicePlayConversation.get());
    }

    @Test
    public void theSpeedChosenInTheControllerIsTheOnePlaybackFollows() {
        SharedPreferencesUtils.setString(app, "pref key last lesson id", "5");
        buyPremium(new Intent(app, ActivityPremium.class));
        play(R.id.ll_option1);
        // choose(4) picks the fifth row of the speed list, and the playing player's PlaybackParams
        // must show 1.5.
        controller.findViewById(R.id.btnSpeed).performClick();
        // 1.5
        choose(4);
        Screens.run(activity, 100);
        assertEquals(Arrays.asList("japanese_5"), playing());
        assertEquals(1.5f, sentencesPlaying().get(0).getPlaybackParams().getSpeed(), 0);
    }

    @Test
    public void theRepeatOptionChosenInTheControllerIsTheOnePlaybackFollows() {
        SharedPreferencesUtils.setString(app, "pref key last lesson id", "19");
        buyPremium(new Intent(app, ActivityPremium.class));
        play(R.id.ll_option1);
        controller.findViewById(R.id.btnRepeat).performClick();
        // Play all sentences and replay when the last one is finished
        choose(4);
        Screens.run(activity, 2100);
        assertEquals(Arrays.asList("japanese_0"), playing());
    }

    @Test
    public void theBookmarkButtonBookmarksThePlayingSentence() {
        SharedPreferencesUtils.setString(app, "pref key last lesson id", "7");
        buyPremium(new Intent(app, ActivityPremium.class));
        play(R.id.ll_option1);
        // The controller's button bookmarks the sentence now playing, id "7".
        controller.findViewById(R.id.btnBookmark).performClick();
        assertTrue(BookmarkHelper.containedSentence(app, "7"));
    }

    @Test
    public void aSentenceWithoutItsSoundPlaysTheFallbackClipAndARepeatedSentencePlaysOn() {
        // The sound name "missing" matches no raw resource, so readSentence plays
        // baby_elephan_walk instead; it is stopped so it does not count in the check below.
        Sentence missing = new Sentence("?", 0, 0);
        missing.setSound("missing");
        MediaPlayerUtils fallback = ReadSentenceHelper.readSentence(app, missing, "", null, true);
        Screens.run(activity, 100);
        assertEquals(Arrays.asList("baby_elephan_walk"), sounding());
        fallback.stop();

        MediaPlayerUtils utils = new MediaPlayerUtils();
        // playSentence is called through reflection with its exact parameter types; japanese_3
        // still sounds after 1500 ms, longer than its 1 s clip, so it plays on.
        ReflectionHelpers.callInstanceMethod(utils, "playSentence", ClassParameter.from(Context.class, app),
                ClassParameter.from(String.class, "japanese_3"), ClassParameter.from(boolean.class, true),
                ClassParameter.from(int.class, 0), ClassParameter.from(float.class, 1f),
                ClassParameter.from(boolean.class, true), ClassParameter.from(CustomActionListener.class, null));
        Screens.run(activity, 1500);
        assertEquals(Arrays.asList("japanese_3"), playing());
    }

    @Test
    public void aSecondChineseSentenceIsNotCutShortByTheFirstOnesStop() {
        MediaPlayerUtilsChinese chinese = new MediaPlayerUtilsChinese();
        chinese.playSentence(app, 0, false, 0, 600, 1f, false, null);
        Screens.run(activity, 300);
        // The second call comes 300 ms after the first; 400 ms later the clip is still sounding,
        // so the first call's stop has not cut the second one short.
        chinese.playSentence(app, 0, false, 0, 600, 1f, false, null);
        Screens.run(activity, 400);
        assertEquals(Arrays.asList("baby_elephan_walk"), sounding());
    }

    @Test
    public void theScoreCountingSoundsCutOnlyTheirOwnClip() {
        Sound sound = new Sound(app, 1, false);
        sound.playRaising(app);
        Screens.run(activity, 500);
        // A second playRaising leaves exactly one score-counting clip sounding; after playScoring2
        // and stop, nothing sounds 1100 ms later.
        sound.playRaising(app);
        Screens.run(activity, 500);
        assertEquals(Arrays.asList("long_sound_score_counting"), sounding());
        sound.playScoring2(app);
        ReflectionHelpers.callInstanceMethod(sound, "stop");
        Screens.run(activity, 1100);
        assertEquals(Arrays.asList(), sounding());
    }

    /**
     * The billing stand-in records the purchase, and the premium screen's purchase query stores it.
     */
    private void buyPremium(Intent premium) {
        BillingClient.recordTestPurchase("premium");
        // setup() takes the premium screen through its whole start, so its purchase query runs
        // before the test checks isPremium.
        Robolectric.buildActivity(ActivityPremium.class, premium).setup();
        Screens.run(activity, 100);
    }

    /**
     * Plays a list from the controller's menu ("Play #all" first) and starts the service with the
     * intent it sent.
     */
    private void play(int menuRow) {
        controller.findViewById(R.id.btnPlay).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(menuRow).performClick();
        // Robolectric only records the intent the menu sent; building the service with it and
        // calling startCommand is what runs it.
        service = Robolectric.buildService(ServicePlayConversation.class, shadowOf(app).getNextStartedService()).create().startCommand(0, ++startId);
        Screens.run(activity, 100);
    }

    /**
     * Taps a button of the expanded notification, and the service gets what it sends.
     */
    private void tapNotification(int buttonId) {
        // The expanded view of the last foreground notification is inflated into a spare
        // FrameLayout so its buttons can be clicked like ordinary views.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        notification.bigContentView.apply(app, new FrameLayout(app)).findViewById(buttonId).performClick();
        Intent sent = shadowOf(app).getNextStartedService();
        // A button that starts an activity leaves no service intent, so nothing is delivered.
        if (sent != null) {
            service.withIntent(sent).startCommand(0, ++startId);
        }
        Screens.run(activity, 100);
    }

    /**
     * Picks a row of the list dialog shown last and presses Ok.
     */
    private void choose(int row) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.findViewById(R.id.custom_dialog_2_listview);
        // performItemClick with a null view selects the row by position; the Ok press then applies
        // the choice.
        list.performItemClick(null, row, row);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The sentence sounds that play now.
     */
    private List<String> playing() {
        List<String> sounds = new ArrayList<>();
        for (MediaPlayer player : sentencesPlaying()) {
            // getResourceEntryName turns a player's raw resource id into its name, such as
            // "japanese_18".
            sounds.add(app.getResources().getResourceEntryName(shadowOf(player).getSourceResId()));
        }
        return sounds;
    }

    /**
     * Every sound that plays now.
     */
    private List<String> sounding() {
        List<String> sounds = new ArrayList<>();
        for (MediaPlayer player : players) {
            // Only started players with a non-zero resource id are named.
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED && shadowOf(player).getSourceResId() != 0) {
                sounds.add(app.getResources().getResourceEntryName(shadowOf(player).getSourceResId()));
            }
        }
        return sounds;
    }

    /**
     * The players of the sentence sounds that play now.
     */
    private List<MediaPlayer> sentencesPlaying() {
        List<MediaPlayer> playing = new ArrayList<>();
        for (MediaPlayer player : players) {
            int sound = shadowOf(player).getSourceResId();
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED && sound != 0
                    && app.getResources().getResourceEntryName(sound).startsWith("japanese_")) {
                playing.add(player);
            }
        }
        return playing;
    }
}
