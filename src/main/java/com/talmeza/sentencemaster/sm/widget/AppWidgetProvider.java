/*
 * Drives a home-screen widget. onUpdate and onEnabled build a RemoteViews for each widget
 * instance, with a header text, two tab labels, action icons and a collection list backed by the
 * class from getServiceClass. Every click is sent back to this same provider as a broadcast
 * carrying one of the action strings below. onReceive then either starts an activity with an
 * "intent extra instant case" number, or flips the shared bookmark preference and asks the list to
 * reload through notifyAppWidgetViewDataChanged. The get* methods return layout and view ids, so a
 * subclass can swap layout, colours and service while reusing the same wiring; getProviderClass
 * must name that subclass.
 */
package com.talmeza.sentencemaster.sm.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.activities.ActivityInstantPractice;
import com.talmeza.sentencemaster.sm.activities.ActivityWelcome;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;

/**
 * This is the class that you can subclass for customization
 */
public class AppWidgetProvider extends android.appwidget.AppWidgetProvider {
    private static final String TAG = AppWidgetProvider.class.getSimpleName();

    /**
     * These strings are both the intent actions of the self-broadcasts set up in setUpWidget and
     * the case labels in onReceive, so each value must stay unique and a change here changes both
     * sides at once.
     */
    static final String CLICK_ICON_REFRESH_ACTION = "click icon refresh from widget";
    static final String CLICK_ICON_BOOKMARKED_ACTION = "click icon list";
    static final String CLICK_ICON_GROUP_ACTION = "click icon check";
    public static final String CLICK_ICON_ENLARGE_FROM_WIDGET = "click icon enlarge from widget";
    public static final String CLICK_ICON_SETTING_FROM_WIDGET = "click icon setting from widget";
    public static final String CLICK_ICON_SEARCH_FROM_WIDGET = "click icon search from widget";
    public static final String CLICK_ICON_PLAY_FROM_WIDGET = "click icon play from widget";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive");
        final AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        // getProviderClass() is overridden per subclass, so each provider only looks up and
        // refreshes its own widget instances.
        final int[] appWidgetIds = mgr.getAppWidgetIds(new ComponentName(context, getProviderClass()));
        // A fresh RemoteViews of the same layout that starts empty; only the views a matched case
        // touches are recorded on it.
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayout());

        int sentenceId;
        boolean clickButton;
        Intent activityIntent;
        // Actions not listed here, such as the system update broadcast, fall through untouched and
        // are passed to super.onReceive, which dispatches them to onUpdate, onEnabled and the
        // like.
        switch (intent.getAction()) {
            case CLICK_ICON_ENLARGE_FROM_WIDGET:
                activityIntent = new Intent(context, ActivityWelcome.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the context a broadcast receiver gets
                // is not an activity.
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activityIntent);
                break;
            case CLICK_ICON_SEARCH_FROM_WIDGET:
                activityIntent = new Intent(context, ActivityInstantPractice.class);
                // The extra selects a mode in ActivityInstantPractice; this class uses 3 for the
                // search icon, 6 for settings, 4 for play, and 1 or 5 for a list row.
                activityIntent.putExtra("intent extra instant case", 3);
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activityIntent);
                break;
            case CLICK_ICON_SETTING_FROM_WIDGET:
                activityIntent = new Intent(context, ActivityInstantPractice.class);
                activityIntent.putExtra("intent extra instant case", 6);
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activityIntent);
                break;
            case CLICK_ICON_PLAY_FROM_WIDGET:
                activityIntent = new Intent(context, ActivityInstantPractice.class);
                activityIntent.putExtra("intent extra instant case", 4);
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activityIntent);
                break;
            case CLICK_ICON_REFRESH_ACTION:
                // Refresh re-reads the header text and makes the list's factory run
                // onDataSetChanged, which reloads sentences from the current settings.
                views.setTextViewText(getTv2(), WidgetHelper.getGroupTextToShowOnWidgetBasedOnSetting(context));
                mgr.notifyAppWidgetViewDataChanged(appWidgetIds, getListId());
                break;
            case CLICK_LIST_ITEM_ACTION:
                // Row clicks arrive as the template from setUpList merged with a row's fill-in
                // intent, which supplies the sentence id and whether the row's button was tapped;
                // the id defaults to 0 and the flag to false if absent.
                sentenceId = intent.getIntExtra(WidgetHelper.EXTRA_LIST_VIEW_ITEM, 0);
                clickButton = intent.getBooleanExtra("click button", false);
                Intent rowIntent = new Intent(context, ActivityInstantPractice.class);
                // Example: tapping the button on the row whose sentence id is 42 opens case 5 with
                // id 42, while tapping the row body opens case 1 with id 42.
                rowIntent.putExtra("intent extra instant case", clickButton ? 5 : 1);
                rowIntent.putExtra(WidgetHelper.EXTRA_LIST_VIEW_ITEM, sentenceId);
                rowIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(rowIntent);
                break;
            case CLICK_ICON_BOOKMARKED_ACTION:
                // The preference is written before notifying because the factory reads
                // PREF_KEY_SHOW_BOOKMARK during onDataSetChanged, so the reload picks bookmarked
                // sentences.
                SharedPreferencesUtils.setBoolean(context, WidgetHelper.PREF_KEY_SHOW_BOOKMARK, true);
                mgr.notifyAppWidgetViewDataChanged(appWidgetIds, getListId());
                updateTextColor(context, views, true);
                break;
            case CLICK_ICON_GROUP_ACTION:
                // Same order as the bookmark case, but false makes the factory load the group
                // chosen in settings.
                SharedPreferencesUtils.setBoolean(context, WidgetHelper.PREF_KEY_SHOW_BOOKMARK, false);
                mgr.notifyAppWidgetViewDataChanged(appWidgetIds, getListId());
                updateTextColor(context, views, false);
                break;
        }
        // Merges whatever the matched case set into every instance of this provider class; a
        // partial update keeps the list adapter and click intents that setUpWidget set.
        mgr.partiallyUpdateAppWidget(appWidgetIds, views);
        super.onReceive(context, intent);
    }

    /**
     * Subclasses override this so that component lookups and the list-item broadcast target their
     * own class; the CLICK_* actions are shared, so without the override a subclass would look up
     * and refresh this class's widgets.
     */
    public Class<?> getProviderClass() {
        return AppWidgetProvider.class;
    }

    /**
     * Rebuilds every given instance from scratch on each system-requested update.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d(TAG, "onUpdate");
        setUpWidget(context, appWidgetIds, appWidgetManager);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * onEnabled runs when the first instance of this provider is placed; no ids are passed in, so
     * it looks them all up itself.
     */
    @Override
    public void onEnabled(Context context) {
        int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, getProviderClass()));
        setUpWidget(context, appWidgetIds, AppWidgetManager.getInstance(context));
        super.onEnabled(context);
    }

    /**
     * Builds a complete RemoteViews per id and replaces the widget with it through
     * updateAppWidget, so every view and click handler must be set here again on each call; the
     * partial updates in onReceive layer on top of this state.
     */
    public void setUpWidget(Context context, int[] appWidgetIds, AppWidgetManager appWidgetManager) {
        Log.d(WidgetHelper.TAG, "setUpWidget");
        for (int widgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(),
                    getLayout());
            views.setTextViewText(getTv2(), WidgetHelper.getGroupTextToShowOnWidgetBasedOnSetting(context));
            // Tab colours follow the saved bookmark flag, which defaults to false, so a new widget
            // starts with tv2 in the active colour.
            updateTextColor(context, views, SharedPreferencesUtils.getBoolean(context, WidgetHelper.PREF_KEY_SHOW_BOOKMARK, false));
            // In the SERIES_3_GK series tv1 is hidden, which also removes its bookmark click
            // target.
            if (MultiAppManager.defineSeriesCode(context) == MultiAppManager.SERIES_3_GK) {
                views.setViewVisibility(getTv1(), View.GONE);
            }
            views.setImageViewResource(getTopBarViewId(), getTopBarViewDrawable(context));
            views.setImageViewResource(getCenterViewId(), getCenterViewDrawable(context));
            setUpList(context, views, widgetId);
            // getClass() is the runtime subclass, so each provider's icons broadcast back to that
            // provider.
            WidgetHelper.actionSetOnClick(views, R.id.widget_iconRefresh, WidgetHelper.getPendingSelfIntent(context, CLICK_ICON_REFRESH_ACTION, getClass()));
            WidgetHelper.actionSetOnClick(views, R.id.widget_iconEnlarge, WidgetHelper.getPendingSelfIntent(context, CLICK_ICON_ENLARGE_FROM_WIDGET, getClass()));
            WidgetHelper.actionSetOnClick(views, R.id.widget_iconSearch, WidgetHelper.getPendingSelfIntent(context, CLICK_ICON_SEARCH_FROM_WIDGET, getClass()));
            WidgetHelper.actionSetOnClick(views, R.id.widget_iconPlay, WidgetHelper.getPendingSelfIntent(context, CLICK_ICON_PLAY_FROM_WIDGET, getClass()));
            WidgetHelper.actionSetOnClick(views, R.id.widget_iconSetting, WidgetHelper.getPendingSelfIntent(context, CLICK_ICON_SETTING_FROM_WIDGET, getClass()));
            WidgetHelper.actionSetOnClick(views, getTv1(), WidgetHelper.getPendingSelfIntent(context, CLICK_ICON_BOOKMARKED_ACTION, getClass()));
            WidgetHelper.actionSetOnClick(views, getTv2(), WidgetHelper.getPendingSelfIntent(context, CLICK_ICON_GROUP_ACTION, getClass()));
            views.setViewVisibility(R.id.widget_iconPlay, MultiAppManager.getWidgetPlayIconVisibility(context));
            views.setViewVisibility(R.id.widget_iconSetting, MultiAppManager.getWidgetSettingIconVisibility(context));
            views.setViewVisibility(R.id.widget_iconSearch, MultiAppManager.getWidgetSearchIconVisibility(context));

            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }

    /**
     * The defaults give the transparent layout with light drawables; AppWidgetProvider2 overrides
     * these getters.
     */
    public int getLayout() {
        return R.layout.layout_appwidget_transparent;
    }

    public int getTopBarViewId() {
        return R.id.widget_bar_image_background_l;
    }

    public int getTopBarViewDrawable(Context context) {
        return R.drawable.widget_bar_drawable_light;
    }

    public int getCenterViewId() {
        return R.id.widget_center_view_l;
    }

    public int getCenterViewDrawable(Context context) {
        return R.drawable.widget_background_drawable_light;
    }

    public int getListId() {
        return R.id.widget_listView;
    }

    public int getTv1() {
        return R.id.widget_tv1;
    }

    public int getTv2() {
        return R.id.widget_tv2;
    }

    /**
     * The active tab is drawn White and the other light gray; showBookmarked true makes tv1
     * active, and false makes tv2 active.
     */
    public void updateTextColor(Context context, RemoteViews views, boolean showBookmarked) {
        views.setTextColor(getTv1(), context.getResources().getColor(showBookmarked ? R.color.White : R.color.textColorLightGray));
        views.setTextColor(getTv2(), context.getResources().getColor(showBookmarked ? R.color.textColorLightGray : R.color.White));
    }

    /**
     * Connects the list to the RemoteViewsService from getServiceClass and gives all rows one
     * shared click template.
     */
    private void setUpList(Context context, RemoteViews views, int appWidgetId) {
        Log.d(WidgetHelper.TAG, "setUpList");
        Intent adapterIntent = new Intent(context, getServiceClass());
        // Intent matching ignores extras, so the widget id is also turned into a data URI through
        // toUri; this keeps the adapter intent distinct per widget, and otherwise one factory
        // could be reused for different widgets.
        adapterIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        adapterIntent.putExtra(WidgetHelper.EXTRA_BOOKMARKED, true);
        adapterIntent.setData(Uri.parse(adapterIntent.toUri(Intent.URI_INTENT_SCHEME)));

        views.setRemoteAdapter(appWidgetId, getListId(), adapterIntent);
        // widget_empty_list_indicator is shown instead of the list whenever the factory's getCount
        // returns 0.
        views.setEmptyView(getListId(), R.id.widget_empty_list_indicator);

        Intent listItemIntent = new Intent(context, getProviderClass());
        listItemIntent.setAction(CLICK_LIST_ITEM_ACTION);
        listItemIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        adapterIntent.setData(Uri.parse(adapterIntent.toUri(Intent.URI_INTENT_SCHEME)));
        // With request code 0 and FLAG_UPDATE_CURRENT there is one such pending intent per
        // provider class, updated in place on each call, so its widget id extra is the one set
        // last.
        PendingIntent pendingIntentTemplate = PendingIntent.getBroadcast(context, 0, listItemIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Rows add their own extras through setOnClickFillInIntent, and these are merged into this
        // template; that is why onReceive sees CLICK_LIST_ITEM_ACTION for row taps.
        views.setPendingIntentTemplate(getListId(), pendingIntentTemplate);
    }

    public static final String CLICK_LIST_ITEM_ACTION = "CLICK_LIST_ITEM_ACTION";

    /**
     * Service whose factory supplies the list rows; AppWidgetProvider2 returns its own service.
     */
    public Class<?> getServiceClass() {
        return StackWidgetService.class;
    }
}
