/*
 * Places the app's two home-screen widget providers through Robolectric and checks what their
 * views show and which screens they start. Each test creates a widget, then drives it by clicking
 * views from manager.getViewFor(id) and idling the main looper so the resulting broadcasts and
 * activity starts have run before anything is asserted. List rows are read in one of two ways:
 * from the ListView adapter Robolectric attaches to a freshly built view, or from a factory got
 * through bindList, rerun with onDataSetChanged after each change. Bookmarks and the widget group
 * choice are stored through context before or between these steps.
 */
package com.talmeza.sentencemaster.sm.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.RemoteViewsService.RemoteViewsFactory;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.activities.ActivityInstantPractice;
import com.talmeza.sentencemaster.sm.activities.ActivityWelcome;
import com.talmeza.sentencemaster.sm.helper.BookmarkHelper;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The two home-screen widgets, placed through Robolectric's AppWidgetManager. Robolectric drops
 * notifyAppWidgetViewDataChanged, so where the launcher would reload a list, the test calls the
 * list's factory as the launcher's binding does.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The shadow is what lets the tests create widgets and read back the views they host.
     */
    private final ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(context));

    @Test
    public void eachPlacedWidgetListsTheDeckWithItsMeanings() {
        // Robolectric attaches a widget's list only to a view it builds afresh.
        manager.setAlwaysRecreateViewsDuringUpdate(true);
        assertListsTheDeck(manager.createWidget(AppWidgetProvider.class, R.layout.layout_appwidget_transparent));
        assertListsTheDeck(manager.createWidget(AppWidgetProvider2.class, R.layout.layout_appwidget_light));
    }

    @Test
    public void theHeaderTogglesListTheBookmarkedOrTheGroupSentences() {
        // Bookmarks 3 and then 7, so the bookmark list asserted below has exactly two rows in that
        // order.
        BookmarkHelper.switchBookmarkASentence(context, "", "3");
        BookmarkHelper.switchBookmarkASentence(context, "", "7");
        int id = manager.createWidget(AppWidgetProvider.class, R.layout.layout_appwidget_transparent);
        // Bound once and then reused: each onDataSetChanged call below makes the same factory
        // reread whatever the last click stored.
        RemoteViewsFactory list = bindList(StackWidgetService.class, id);

        click(id, R.id.widget_tv1);
        list.onDataSetChanged();
        // The count goes from nothing bookmarked to the two sentences saved above, so it shows
        // that the first header chose the bookmark list.
        assertEquals(2, list.getCount());
        assertEquals("おはよう。", text(list, 0, R.id.tv));
        assertEquals("今日は暑い。", text(list, 1, R.id.tv));

        click(id, R.id.widget_tv2);
        list.onDataSetChanged();
        // The second header switches back to group sentences, and with no group stored that is all
        // 20, the same count the deck test expects.
        assertEquals(20, list.getCount());
    }

    @Test
    public void theWidgetChoiceShowsItsListOnTheSettingsUpdateAndOnRefresh() {
        int id = manager.createWidget(AppWidgetProvider2.class, R.layout.layout_appwidget_light);
        RemoteViewsFactory list = bindList(StackWidgetService2.class, id);

        // What the widget's settings choice does: store the choice, then update the widgets.
        SharedPreferencesUtils.setString(context, "pref key widget play group", "group_2");
        WidgetHelper.updateWidget(context);
        // The header shows the stored choice with a "#" in front, so it proves that updateWidget
        // reread the preference.
        assertEquals("#group_2", ((TextView) manager.getViewFor(id).findViewById(R.id.widget_tv2)).getText().toString());
        list.onDataSetChanged();
        // group_2 holds 10 of the 20 sentences, so this count tells it apart from the full list.
        assertEquals(10, list.getCount());
        assertEquals("先生です。", text(list, 0, R.id.tv));

        // The group dialog stores "#all", the first of GroupHelper.getGroupNames(), as "group_0".
        SharedPreferencesUtils.setString(context, "pref key widget play group", "group_0");
        click(id, R.id.widget_iconRefresh);
        list.onDataSetChanged();
        // The refresh icon alone must pick up the new choice; group_0 gives all 20 rows again.
        assertEquals(20, list.getCount());
    }

    @Test
    public void theIconOpensTheAppAndARowTapOpensItsSentence() {
        int id = manager.createWidget(AppWidgetProvider.class, R.layout.layout_appwidget_transparent);
        click(id, R.id.widget_iconEnlarge);
        assertEquals(ActivityWelcome.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        // The search, play and setting icons open the instant screen with cases 3, 4 and 6.
        int[][] icons = {{R.id.widget_iconSearch, 3}, {R.id.widget_iconPlay, 4}, {R.id.widget_iconSetting, 6}};
        for (int[] icon : icons) {
            click(id, icon[0]);
            // getNextStartedActivity removes the intent it returns, so each pass reads the start
            // caused by its own click.
            assertEquals(icon[1], shadowOf(context).getNextStartedActivity().getIntExtra("intent extra instant case", 0));
        }

        // A tap on a row sends the list's template with that row's fill-in: the sentence id and,
        // from the row's button, "click button".
        context.sendBroadcast(new Intent(context, AppWidgetProvider.class).setAction(AppWidgetProvider.CLICK_LIST_ITEM_ACTION)
                .putExtra("extra list view item", 3).putExtra("click button", true));
        // The broadcast only reaches the provider once the main looper runs; without this no
        // activity would have been started yet.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(ActivityInstantPractice.class.getName(), started.getComponent().getClassName());
        // A row tap uses case 5, which keeps it apart from the icon cases 3, 4 and 6.
        assertEquals(5, started.getIntExtra("intent extra instant case", 0));
        assertEquals(3, started.getIntExtra("extra list view item", -1));
    }

    private void assertListsTheDeck(int id) {
        ListView listView = manager.getViewFor(id).findViewById(R.id.widget_listView);
        Adapter rows = listView.getAdapter();
        assertEquals(20, rows.getCount());
        // A null convertView makes the adapter build a new row, so its texts come from the factory
        // and not from a reused view.
        View first = rows.getView(0, null, listView);
        assertEquals("学生です。", ((TextView) first.findViewById(R.id.tv)).getText().toString());
        assertEquals("I am a student.", ((TextView) first.findViewById(R.id.tv2)).getText().toString());
    }

    /**
     * Binds the widget's list service as the launcher does and returns its factory, created.
     */
    private RemoteViewsFactory bindList(Class<? extends StackWidgetService> service, int id) {
        Intent intent = new Intent(context, service).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // create() runs the service's onCreate before onGetViewFactory, and the intent carries the
        // widget id the factory is meant for.
        RemoteViewsFactory factory = Robolectric.buildService(service, intent).create().get().onGetViewFactory(intent);
        // The launcher calls onCreate on a factory before asking for its count or rows; the tests
        // then call onDataSetChanged themselves.
        factory.onCreate();
        return factory;
    }

    private String text(RemoteViewsFactory list, int row, int viewId) {
        // getViewAt returns RemoteViews, so apply inflates them into a real view before a TextView
        // can be found; the null parent is enough for this.
        return ((TextView) list.getViewAt(row).apply(context, null).findViewById(viewId)).getText().toString();
    }

    private void click(int id, int viewId) {
        manager.getViewFor(id).findViewById(viewId).performClick();
        // performClick only fires the view's pending intent; idling delivers it before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
