/*
 * Holds the static helpers behind the home-screen widget: building broadcast PendingIntents aimed
 * at a provider, refreshing the instances of both provider classes, and keeping the widget's
 * filter in shared preferences. The settings icon opens a menu whose filter choices each write one
 * string to PREF_KEY_WIDGET_PLAY_GROUP, then refresh the widgets, then call the caller's listener.
 * The stored string has the form "all", "auto", "group_<position>" or "tag_<name>". The label
 * methods turn it back into the text drawn on the widget, with wording that depends on the app
 * series.
 */
package com.talmeza.sentencemaster.sm.widget;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.talmeza.sentencemaster.sm.helper.ArrayUtil;
import com.talmeza.sentencemaster.sm.helper.ConstantUtils;
import com.talmeza.sentencemaster.sm.helper.DialogUtils;
import com.talmeza.sentencemaster.sm.helper.GroupHelper;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.TagHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomContextMenuListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener2;

import java.util.List;

public class WidgetHelper {

    public static final String TAG = "widget";

    /**
     * Stored filter value meaning no filtering. getGroupToShowOnWidgetBasedOnSetting also returns
     * it when nothing is stored or when the first group row was picked.
     */
    public static final String ALL = "all";
    static final String EXTRA_BOOKMARKED = "extra bookmarked";
    static final String WIDGET_ID = "widget id";
    /**
     * Prefix of stored group choices, joined with "_" and the row position, e.g. "group_2".
     */
    static final String GROUP = "group";
    /**
     * Prefix of stored tag choices. Joined with "_", it forms the "tag_" that the label code
     * strips, e.g. "tag_Easy".
     */
    static final String TAGS = "tag";
    /**
     * Stored value for the auto choice. With it, the label shows the app's own play group instead
     * of a widget filter.
     */
    static final String AUTO = "auto";
    public static final String EXTRA_LIST_VIEW_ITEM = "extra list view item";

    static final String PREF_KEY_SHOW_BOOKMARK = "pref key show bookmarked";

    /**
     * Request code and flags are both 0, so the system tells these PendingIntents apart by intent
     * alone. Calls with the same action and provider share one PendingIntent, while different
     * actions give separate ones that each broadcast their own action back to the provider.
     */
    static PendingIntent getPendingSelfIntent(Context context, String action, Class<? extends AppWidgetProvider> widgetProvider) {
        // An explicit broadcast intent directed at the widget provider
        Intent intent = new Intent(context, widgetProvider);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    public static void updateWidget(Context context) {
        // Nothing to refresh while the widget service is not running
        if (StackWidgetService.get() == null) {
            return;
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Each provider class sets up its own instances, with its own layout and colours; then
        // their collection rows re-query their data.
        for (AppWidgetProvider provider : new AppWidgetProvider[]{new AppWidgetProvider(), new AppWidgetProvider2()}) {
            // An empty array comes back when no instance of that provider is placed, and the
            // notify call below then has no widgets to update.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, provider.getProviderClass()));
            provider.setUpWidget(context, appWidgetIds, appWidgetManager);
            // Fires the data-changed callback of the collection view with this id in every listed
            // instance, so its rows are rebuilt from current data.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, provider.getListId());
        }
    }

    /**
     * Builds the label from the stored filter: "#" plus the value, with "tag_" removed in series
     * 1, 2 and 3. Series 3 also renames the levels, so "tag_Easy" becomes "#Easy" and then
     * "#Learn", and "tag_Medium" becomes "#Remember". Group choices keep their stored form, e.g.
     * "group_2" shows as "#group_2", while "group_0" is read back as "all" and shows "#all". Any
     * other series code gets only the "#".
     */
    static String getGroupTextToShowOnWidgetBasedOnSetting(Context context) {
        String filterToPlay = getGroupToShowOnWidgetBasedOnSetting(context);

        String groupSettingText = "#" + filterToPlay;

        switch (MultiAppManager.defineSeriesCode(context)){
            case MultiAppManager.SERIES_1_SM:
            case MultiAppManager.SERIES_2_WIP:
                groupSettingText = groupSettingText
                        .contains("tag_") ? groupSettingText.replace("tag_", "") : groupSettingText;
                break;
            case MultiAppManager.SERIES_3_GK:
                groupSettingText = groupSettingText
                        .contains("tag_") ? groupSettingText.replace("tag_", "") : groupSettingText;
                groupSettingText = groupSettingText.replace("Easy", "Learn");
                groupSettingText = groupSettingText.replace("Medium", "Remember");
                break;
        }
        // Auto replaces the text built above with the app's play group preference as stored,
        // without the "#", falling back to GroupHelper.ITEM_ALL.
        if (filterToPlay.equals(WidgetHelper.AUTO))
            groupSettingText = SharedPreferencesUtils.getString(context
                    , ConstantUtils.PREF_KEY_PLAY_GROUP, GroupHelper.ITEM_ALL);
        return groupSettingText;
    }

    /**
     * Reads the raw widget filter and defaults to "all" when none is stored.
     */
    static String getGroupToShowOnWidgetBasedOnSetting(Context context){
        String group = SharedPreferencesUtils.getString(context, ConstantUtils.PREF_KEY_WIDGET_PLAY_GROUP, WidgetHelper.ALL);
        // The group dialog stores its first item, "#all", as "group_0".
        return group.equals(GROUP + "_0") ? ALL : group;
    }
    /**
     * The refresh runs after the write, so it comes after the new filter is stored. When
     * StackWidgetService is not running, updateWidget returns at once and only the stored value
     * changes.
     */
    private static void setGroupToShowSetting(Context context,  String value){
        SharedPreferencesUtils.setString(context, ConstantUtils.PREF_KEY_WIDGET_PLAY_GROUP, value);
        WidgetHelper.updateWidget(context);
    }

    /**
     * Shows the widget filter menu for the current app series. A choice that sets a filter saves
     * it and refreshes the widgets before calling customActionListener, and the cancel entry calls
     * the listener as well. The group and tag options cast context to Activity, so they need an
     * Activity context.
     */
    public static void actionClickWidgetSettingIcon(final Context context, final CustomActionListener customActionListener){
        switch (MultiAppManager.defineSeriesCode(context)){
            case MultiAppManager.SERIES_1_SM:
            case MultiAppManager.SERIES_2_WIP:
                // The five listeners follow the order of the labels: all, group, tag, auto,
                // cancel.
                DialogUtils.showCustomContextMenu(context, false, "#all", "#group", "#tag", "#auto", "cancel", -1, -1, -1, -1, -1,
                        new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                setGroupToShowSetting(context, ALL);
                                customActionListener.action();
                            }
                        }, new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                String filterToShowOnWidget = SharedPreferencesUtils.getString(context, ConstantUtils.PREF_KEY_PLAY_GROUP, GroupHelper.ITEM_ALL);
                                List<String> stringList = ArrayUtil.arrayAsList(GroupHelper.getGroupNames());
                                // Pre-selects the row matching the app's play group preference.
                                // indexOf yields -1 if that name is not among the group names.
                                int posCheckedDefault = stringList.indexOf(filterToShowOnWidget);

                                DialogUtils.showCustomListDialog((Activity) context, false, "Select group", GroupHelper.getGroupNames(), posCheckedDefault, new ListSelectListener() {
                                    @Override
                                    public void action(DialogInterface dialog, String text, int position) {
                                        // Saves the row position rather than the group name, so
                                        // the third row gives "group_2". Row 0 is later read back
                                        // as "all".
                                        setGroupToShowSetting(context, GROUP + "_" + position);
                                        customActionListener.action();
                                    }
                                });
                            }
                        }, new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                Drawable[] tagIcons = TagHelper.getTagDrawableIcons(context);
                                String[] tags = TagHelper.getTagsText(context);

                                DialogUtils.showCustomListDialog((Activity) context, "Select tags",
                                        tags, new String[]{"", "", ""}, null, tagIcons,
                                        0, new ListSelectListener2() {
                                            @Override
                                            public void action(DialogInterface dialog, String[] option, int index) {

                                                // Only the first entry of the chosen option is used,
                                                // saved as "tag_" plus that text.
                                                setGroupToShowSetting(context,  TAGS + "_" + option[0]);
                                                customActionListener.action();
                                            }
                                        }, null, null);
                            }
                        }, new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                setGroupToShowSetting(context, AUTO);
                                customActionListener.action();
                            }
                        }, new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                customActionListener.action();
                            }
                        });
                break;

            case MultiAppManager.SERIES_3_GK:
                // Series 3 has no auto entry: both its label and its listener are null, leaving
                // all, group, tag and cancel.
                DialogUtils.showCustomContextMenu(context, false, "#all", "#group", "#tag", null, "cancel", -1, -1, -1, -1, -1,
                        new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                setGroupToShowSetting(context, ALL);
                                customActionListener.action();
                            }
                        }, new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                String filterToShowOnWidget = SharedPreferencesUtils.getString(context, ConstantUtils.PREF_KEY_PLAY_GROUP, GroupHelper.ITEM_ALL);
                                List<String> stringList = ArrayUtil.arrayAsList(GroupHelper.getGroupNames());
                                int posCheckedDefault = stringList.indexOf(filterToShowOnWidget);

                                DialogUtils.showCustomListDialog((Activity) context, false, "Select group", GroupHelper.getGroupNames(), posCheckedDefault, new ListSelectListener() {
                                    @Override
                                    public void action(DialogInterface dialog, String text, int position) {
                                        setGroupToShowSetting(context, GROUP + "_" + position);
                                        customActionListener.action();
                                    }
                                });
                            }
                        }, new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                // In series 3 the tag choice opens a fixed submenu instead of the
                                // tag list. "#New" clears the filter, "#Learn" saves "tag_Easy"
                                // and "#Remember" saves "tag_Medium", and the label code maps
                                // these back to the same words.
                                DialogUtils.showCustomContextMenu(context, false, "#New"
                                        , "#Learn"
                                        , "#Remember", "cancel", null, -1, -1, -1, -1, -1,
                                        new CustomContextMenuListener() {
                                            @Override
                                            public void onClick() {
                                                setGroupToShowSetting(context, ALL);
                                                customActionListener.action();
                                            }
                                        }, new CustomContextMenuListener() {
                                            @Override
                                            public void onClick() {
                                                setGroupToShowSetting(context, TAGS + "_Easy");
                                                customActionListener.action();
                                            }
                                        }, new CustomContextMenuListener() {
                                            @Override
                                            public void onClick() {
                                                setGroupToShowSetting(context, TAGS + "_Medium");
                                                customActionListener.action();
                                            }
                                        }, new CustomContextMenuListener() {
                                            // Fourth entry is the submenu's cancel. It saves
                                            // nothing but still reports back to the caller.
                                            @Override
                                            public void onClick() {
                                                customActionListener.action();
                                            }
                                        }, null);
                            }
                        }, null, new CustomContextMenuListener() {
                            @Override
                            public void onClick() {
                                customActionListener.action();
                            }
                        });
                break;
        }
    }


    /**
     * Attaches pendingSelfIntent, for example one from getPendingSelfIntent, as the click action
     * of the view with this id inside views.
     */
    static void actionSetOnClick(RemoteViews views, int id, PendingIntent pendingSelfIntent){
        views.setOnClickPendingIntent(id, pendingSelfIntent);
    }

}
