/*
 * Tests the main screen's three bottom tabs, the container activity that shows one fragment by
 * name, the achievements screen opened from the drill score, and how many days the progress chart
 * keeps. Each test first calls Screens.setUp. shown() collects the fragments that are visible at
 * that moment and fails unless there is exactly one, so each tab check also proves the previous
 * tab's fragment was hidden.
 */
package com.talmeza.sentencemaster.sm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.Screens;
import com.talmeza.sentencemaster.sm.fragments.FragmentArchive;
import com.talmeza.sentencemaster.sm.fragments.FragmentPractice;
import com.talmeza.sentencemaster.sm.fragments.FragmentSentences;
import com.talmeza.sentencemaster.sm.helper.GroupProgressSeries4Helper;
import com.talmeza.sentencemaster.sm.helper.ProgressHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The main screen with its tabs, the one-fragment container and the achievements it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HostScreensTest {

    /**
     * The application context is enough for building intents and for the helpers that store
     * progress.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Screens.setUp();
    }

    @Test
    public void theAppStartsOnTheDrillTabAndEachOfItsThreeTabsOpensItsScreen() {
        ActivityWelcome activity = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        Screens.run(activity, 200);
        assertTrue(activity.findViewById(R.id.bottomTab1).isShown());
        assertTrue(activity.findViewById(R.id.bottomTab2).isShown());
        assertTrue(activity.findViewById(R.id.bottomTab3).isShown());
        // The drill fragment is the one shown right after start, before any tab is tapped.
        assertTrue(shown(activity) instanceof FragmentPractice);

        activity.findViewById(R.id.bottomTab2).performClick();
        Screens.run(activity, 200);
        assertTrue(shown(activity) instanceof FragmentSentences);

        activity.findViewById(R.id.bottomTab3).performClick();
        Screens.run(activity, 200);
        assertTrue(shown(activity) instanceof FragmentSetting);

        // Coming back to the first tab must show the drill again, not leave settings visible.
        activity.findViewById(R.id.bottomTab1).performClick();
        Screens.run(activity, 200);
        assertTrue(shown(activity) instanceof FragmentPractice);
    }

    @Test
    public void theContainerShowsTheFragmentItIsAskedFor() {
        // The extras name the fragment to show and the title to set; the title is checked below.
        Intent setting = new Intent(app, ActivityFragmentContainer.class)
                .putExtra("intent extra fragment name", "FragmentSetting").putExtra("intent extra app tittle", "SETTING");
        ActivityFragmentContainer activity = Robolectric.buildActivity(ActivityFragmentContainer.class, setting).setup().get();
        Screens.run(activity, 100);
        assertTrue(shown(activity) instanceof FragmentSetting);
        assertEquals("SETTING", activity.getTitle().toString());

        // This intent sets no title; only the fragment kind is checked.
        Intent sentences = new Intent(app, ActivityFragmentContainer.class).putExtra("intent extra fragment name", "FragmentSentences");
        activity = Robolectric.buildActivity(ActivityFragmentContainer.class, sentences).setup().get();
        Screens.run(activity, 100);
        assertTrue(shown(activity) instanceof FragmentSentences);
    }

    @Test
    public void theScoreOnTheDrillTabOpensTheAchievementsWithTheStoredScore() {
        // Two right answers in group 0 at 10 points each leave a stored score of 20, which the
        // counter must show.
        GroupProgressSeries4Helper.updateSeries4GroupPracticeProgress(app, true, 0, null);
        GroupProgressSeries4Helper.updateSeries4GroupPracticeProgress(app, true, 0, null);
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        Screens.run(welcome, 200);
        welcome.findViewById(R.id.viewScoreInfoAtTop).performClick();

        // The click only records the intent; the test builds the achievements activity from it by
        // hand.
        Intent archive = shadowOf(welcome).getNextStartedActivity();
        ActivityFragmentContainer activity = Robolectric.buildActivity(ActivityFragmentContainer.class, archive).setup().get();
        // 1500 ms of frames pass before the counter is read.
        Screens.run(activity, 1500);
        assertTrue(shown(activity) instanceof FragmentArchive);
        assertEquals("20", ((TextView) activity.findViewById(R.id.counter)).getText().toString());
        // At a score of 20 the third star is expected to be visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imv3).getVisibility());
    }

    @Test
    public void theProgressChartKeepsTheTenMostRecentDays() {
        // Twelve consecutive days, 1 to 12 March, each get one practice entry.
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 1);
        for (int i = 0; i < 12; i++) {
            // Cloned so the add() below can't change a calendar already handed to the helper.
            ProgressHelper.addTotal(app, true, (Calendar) day.clone(), ProgressHelper.PRACTICE);
            day.add(Calendar.DATE, 1);
        }
        // Asking for 10 days drops 1 and 2 March, and with the keys in ascending order the oldest
        // kept day, 3 March, is at index 0.
        List<Date> shown = new ArrayList<>(ProgressHelper.getProgressDataAsTreeMap(app, 10, ProgressHelper.PRACTICE, false).keySet());
        assertEquals(10, shown.size());
        Calendar first = Calendar.getInstance();
        first.setTime(shown.get(0));
        assertEquals(3, first.get(Calendar.DATE));
    }

    /**
     * The one fragment the screen shows.
     */
    private static Fragment shown(AppCompatActivity activity) {
        // Every fragment the manager holds is checked, so a hidden but still added fragment does
        // not count.
        List<Fragment> visible = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                visible.add(fragment);
            }
        }
        assertEquals(1, visible.size());
        return visible.get(0);
    }
}
