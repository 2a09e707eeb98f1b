package com.talmeza.sentencemaster.sm.practice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.Screens;
import com.talmeza.sentencemaster.sm.activities.ActivityInstantPractice;
import com.talmeza.sentencemaster.sm.activities.ActivityPractice;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The practice screen: its question kind dialog and its list of sentences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ActivityPracticeTest {

    private ActivityPractice activity;

    @Before
    public void startScreen() {
        Screens.setUp();
        activity = Robolectric.buildActivity(ActivityPractice.class).setup().get();
        Screens.run(activity, 1000);
    }

    @Test
    public void theKindDialogsOkChangesTheKind() {
        activity.findViewById(R.id.tvQuestion2).performClick();
        AlertDialog kinds = ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) kinds.findViewById(R.id.custom_dialog_2_listview)).performItemClick(null, 1, 1);
        kinds.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(activity, 500);

        assertEquals("Select correct option", ((TextView) activity.findViewById(R.id.tvQuestion)).getText().toString());
        assertEquals("Select correct option", SharedPreferencesUtils.getString(activity, "pref key question kind", ""));
    }

    @Test
    public void aTappedRowOpensItsSentence() {
        activity.findViewById(R.id.layout_bottom).performClick();
        Screens.run(activity, 1000);
        View row = ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(1);
        row.findViewById(R.id.itemView).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, ActivityInstantPractice.class), started.getComponent());
        assertEquals(1, started.getIntExtra("intent extra instant case", 0));
        assertEquals("Water, please.", ((TextView) row.findViewById(R.id.tv2)).getText().toString());
        assertEquals(1, started.getIntExtra("extra list view item", -1));
    }
}
