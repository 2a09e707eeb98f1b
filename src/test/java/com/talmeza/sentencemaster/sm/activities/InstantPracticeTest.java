/*
 * Tests each quick-action case of ActivityInstantPractice once. start() builds the activity with
 * the case number and, when given, a sentence id; each test then checks what that case leads to: a
 * detail dialog, a started practice screen, the search, the premium prompt or play menu, or a
 * sentence that plays and is counted. Each test first calls Screens.setUp.
 */
package com.talmeza.sentencemaster.sm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.Screens;
import com.talmeza.sentencemaster.sm.billing.ActivityPremium;
import com.talmeza.sentencemaster.sm.fragments.FragmentSentences;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.ProgressHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The quick actions that the widget, the notification and the lists open, one case each. Case 6,
 * the widget's settings, has no menu in this series.
 */
@RunWith(RobolectricTestRunner.class)
public class InstantPracticeTest {

    /**
     * The application context builds the intents and reads the stored tracking counts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Screens.setUp();
    }

    @Test
    public void case1ShowsTheSentencesDetail() {
        ActivityInstantPractice activity = start(1, 1);
        AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sentence", shadowOf(detail).getTitle().toString());
        assertTrue(shadowOf(detail).getMessage().toString().startsWith("水をください。\nWater, please."));
        // Pressing OK closes the detail, after which the screen is expected to finish.
        detail.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(activity, 100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void case2StartsThePractice() {
        ActivityInstantPractice activity = start(2, null);
        // Case 2 forwards to the practice screen and finishes before any frames are run.
        assertEquals(ActivityPractice.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void case3ShowsTheSearch() {
        ActivityInstantPractice activity = start(3, null);
        // Frames let the search fragment be added and laid out before it is checked.
        Screens.run(activity, 100);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FragmentSentences);
        assertTrue(activity.findViewById(R.id.viewSearch).isShown());
    }

    @Test
    public void case4ShowsThePlayMenuToAPremiumUser() {
        start(4, null);
        // With no purchase recorded, case 4 shows the premium prompt instead of the menu.
        assertEquals("Premium feature", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        BillingClient.recordTestPurchase("premium");
        Screens.run(Robolectric.buildActivity(ActivityPremium.class).setup().get(), 100);
        start(4, null);
        assertEquals("Play #all", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv1)).getText().toString());
        // Consumes the purchase so later tests start as free users again.
        Screens.returnPurchases();
    }

    @Test
    public void case5PlaysTheSentence() {
        // The sound loads at once, so only the second it plays for passes.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Case 5 plays sentence 1; 1500 ms covers the one-second sound set up by Screens.setUp.
        ActivityInstantPractice activity = start(5, 1);
        Screens.run(activity, 1500);
        // The tracking type is passed as the literal 1, and one playback makes the count 1.
        assertEquals(1, ProgressHelper.getTrackingCountOfSentence(app, ContentHelper.findSentence("1"), 1));
        assertTrue(activity.isFinishing());
    }

    private ActivityInstantPractice start(int instantCase, Integer sentenceId) {
        Intent intent = new Intent(app, ActivityInstantPractice.class).putExtra("intent extra instant case", instantCase);
        // Cases that need no sentence get no item extra at all, rather than a placeholder id.
        if (sentenceId != null) {
            intent.putExtra("extra list view item", sentenceId);
        }
        return Robolectric.buildActivity(ActivityInstantPractice.class, intent).setup().get();
    }
}
