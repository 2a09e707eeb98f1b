/*
 * Starts ActivityWelcome from a cleared deck, then builds ActivityPremium under Robolectric,
 * either from the intent the app started or from a bare intent. The first test checks that the
 * screen shows the B buy layout with its label and price while the other layout stays gone, and
 * that a buy press changes nothing. The second checks the pager's timer after a pause and a
 * resume. openTab clicks a bottom tab and returns that fragment's view by its tag.
 */
package com.talmeza.sentencemaster.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.activities.ActivityWelcome;
import com.talmeza.sentencemaster.sm.billing.ActivityPremium;
import com.talmeza.sentencemaster.sm.billing.BillingManagerHelper;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.LoadDataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The premium screen, reached from the settings, with the billing stand-in, which owns nothing
 * and lets no purchase through. PlaybackTest reaches it from the premium gate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class PremiumTest {
    private ActivityWelcome activity;

    @Before
    public void startApp() {
        // Both fields are static, so clearing them makes the activity load the deck again instead
        // of reusing one from an earlier test.
        ContentHelper.sentences = null;
        LoadDataHelper.areAllDataLoaded = false;
        Screens.setUp();
        activity = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        Screens.run(activity, 500);
    }

    @Test
    public void freeUserSeesThePriceAndABuyPressBuysNothing() {
        // Tab 3's fragment holds tvGoPremium; the click starts ActivityPremium, which Robolectric
        // only records, so the test builds the screen from that intent.
        openTab(R.id.bottomTab3, "3").findViewById(R.id.tvGoPremium).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityPremium.class.getName(), intent.getComponent().getClassName());

        ActivityPremium premium = Robolectric.buildActivity(ActivityPremium.class, intent).setup().get();
        Screens.run(premium, 500);
        // The acPre_ll_goPremium layout is gone while the B layout shows the "UPGRADE" label and
        // the "$4.99" price.
        assertEquals(View.GONE, premium.findViewById(R.id.acPre_ll_goPremium).getVisibility());
        assertEquals("UPGRADE", text(premium, R.id.tv1B));
        assertEquals("$4.99", text(premium, R.id.tv2B));

        // With the purchase let through by nothing, the press shows no toast, leaves isPremium
        // false and keeps the label "UPGRADE".
        premium.findViewById(R.id.acPre_ll_goPremiumB).performClick();
        Screens.run(premium, 500);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(BillingManagerHelper.isPremium(premium));
        assertEquals("UPGRADE", text(premium, R.id.tv1B));
    }

    @Test
    public void thePagerTurnsOnePageEveryThreeSecondsAfterAResume() {
        ActivityController<ActivityPremium> premium = Robolectric.buildActivity(ActivityPremium.class).setup();
        Screens.run(premium.get(), 500);
        // The pause and resume come before the timed run, so the page count is taken after the
        // resume; item 3 is expected once 3100 ms have passed.
        premium.pause().resume();
        Screens.run(premium.get(), 3100);
        assertEquals(3, ((ViewPager) premium.get().findViewById(R.id.pager)).getCurrentItem());
    }

    /**
     * Works for any bottom tab whose fragment is tagged with its number, as tab 3 uses "3".
     */
    private View openTab(int tab, String tag) {
        activity.findViewById(tab).performClick();
        Screens.run(activity, 100);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static String text(ActivityPremium premium, int id) {
        return ((TextView) premium.findViewById(id)).getText().toString();
    }
}
