/*
 * Supplies the rows of the widget list. It loads sentences into mWidgetItems in onCreate and again
 * in onDataSetChanged, which the provider triggers through notifyAppWidgetViewDataChanged, and
 * getViewAt turns one item into a row with up to four text lines and click fill-in intents. Which
 * sentences load depends on the PREF_KEY_SHOW_BOOKMARK preference and, when that is off, on the
 * saved group setting. Loading reads its Context through StackWidgetService.get(), so that
 * service's onCreate must have run first. getTextColor and getItemLayout are the hooks
 * StackRemoteViewsFactory2 overrides for the light style.
 */
package com.talmeza.sentencemaster.sm.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.enums.EnumUtils;
import com.talmeza.sentencemaster.sm.helper.BookmarkHelper;
import com.talmeza.sentencemaster.sm.helper.ConstantUtils;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.helper.DefinitionHelper;
import com.talmeza.sentencemaster.sm.helper.DrawableUtils;
import com.talmeza.sentencemaster.sm.helper.GroupHelper;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.TagHelper;
import com.talmeza.sentencemaster.sm.helper.TextUtil;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;
import java.util.List;

public class StackRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Cleared and refilled on each load; getCount and getViewAt both read it.
     */
    private List<WidgetItem> mWidgetItems = new ArrayList<>();
    private Context mContext;
    private boolean bookmarked;

    private static final String TAG = StackRemoteViewsFactory.class.getSimpleName();

    StackRemoteViewsFactory(Context context, Intent intent) {
        mContext = context;
        // Stores the widget id from the adapter intent in shared preferences, or
        // INVALID_APPWIDGET_ID if it is absent; each new factory overwrites it, so it holds the
        // latest id.
        SharedPreferencesUtils.setInt(mContext, WidgetHelper.WIDGET_ID, intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID));
        Log.d(WidgetHelper.TAG, "StackRemoteViewsFactory bookmarked: " + bookmarked);
    }

    @Override
    public void onCreate() {
        actionSetUpWidgetData();
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void actionSetUpWidgetData() {
        new ContentHelper().prepareData(StackWidgetService.get(), true, null);
        List<Sentence> tempSentences = new ArrayList<>();
        // The provider's tab taps write this flag before notifying, so each reload follows the tab
        // chosen last.
        bookmarked = SharedPreferencesUtils.getBoolean(StackWidgetService.get(), WidgetHelper.PREF_KEY_SHOW_BOOKMARK, false);
        if (bookmarked) {
            tempSentences.clear();
            tempSentences = new ArrayList<>(BookmarkHelper.getBookmarkedSentenceInForeground(StackWidgetService.get(), null));
            mWidgetItems.clear();
            for (int i = 0; i < tempSentences.size(); i++) {
                mWidgetItems.add(new WidgetItem(tempSentences.get(i)));
            }
        } else {
            // The setting is an underscore-separated key whose first part picks the source and,
            // for GROUP and TAGS, whose second part gives the name; for example, GROUP with the
            // name X loads the group "##group X".
            String[] arrSaveGroup = WidgetHelper.getGroupToShowOnWidgetBasedOnSetting(StackWidgetService.get()).split("_");
            // A first part that matches no case leaves tempSentences empty, so the list shows the
            // empty-view indicator.
            switch (arrSaveGroup[0]) {
                case WidgetHelper.ALL: {
                    // ALL, AUTO and GROUP are capped at LanguageHelper.sentenceLimit(); the tag
                    // list is not capped.
                    tempSentences = new ArrayList<>(ContentHelper.getSentences(EnumUtils.FILTER.ALL, GroupHelper.ITEM_ALL, LanguageHelper.sentenceLimit()));
                    break;
                }
                case WidgetHelper.AUTO: {
                    // AUTO follows the group saved for play, defaulting to all items.
                    String filter = SharedPreferencesUtils.getString(StackWidgetService.get(), ConstantUtils.PREF_KEY_PLAY_GROUP, GroupHelper.ITEM_ALL);
                    tempSentences = new ArrayList<>(ContentHelper.getSentences(EnumUtils.FILTER.ALL, filter, LanguageHelper.sentenceLimit()));
                    break;
                }
                case WidgetHelper.GROUP: {
                    String groupName = "##group " + arrSaveGroup[1];
                    tempSentences = new ArrayList<>(ContentHelper.getSentences(EnumUtils.FILTER.ALL, groupName, LanguageHelper.sentenceLimit()));
                    break;
                }
                case WidgetHelper.TAGS: {
                    String tagName = arrSaveGroup[1];
                    tempSentences = new ArrayList<>(TagHelper.getTagSentenceInForeground(StackWidgetService.get(), tagName));
                    break;
                }
            }
            mWidgetItems.clear();
            for (int i = 0; i < tempSentences.size(); i++) {
                mWidgetItems.add(new WidgetItem(tempSentences.get(i)));
            }
        }
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the one layout from getItemLayout.
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onDestroy() {
        mWidgetItems.clear();
    }

    @Override
    public int getCount() {
        return mWidgetItems.size();
    }

    @Override
    public RemoteViews getViewAt(final int position) {
        final RemoteViews rv = new RemoteViews(mContext.getPackageName(), getItemLayout());
        // A position past the end of the list gets an empty row instead of an index exception.
        if (position >= mWidgetItems.size()) {
            return rv;
        }

        Sentence sentence = mWidgetItems.get(position).sentence;
        rv.setTextViewText(R.id.tv, sentence.sentenceContent);
        // The second and third lines are blanked and hidden when null, and tv4 is shown only when
        // the created definition for the sentence id is non-empty.
        rv.setTextViewText(R.id.tv2, sentence.sentenceContent2 == null ? "" : TextUtil.makeSectionOfTextBold(sentence.sentenceContent2, ""));
        rv.setTextViewText(R.id.tv3, sentence.sentenceContent3 == null ? "" : TextUtil.makeSectionOfTextBold(sentence.sentenceContent3, ""));
        rv.setTextViewText(R.id.tv4, DefinitionHelper.getCreatedDef(mContext, sentence.tempSentenceIDForUse+"" ));

        rv.setViewVisibility(R.id.tv2, sentence.sentenceContent2 != null ? View.VISIBLE : View.GONE);
        rv.setViewVisibility(R.id.tv3, sentence.sentenceContent3 != null ? View.VISIBLE : View.GONE);
        rv.setViewVisibility(R.id.tv4, !DefinitionHelper.getCreatedDef(mContext, sentence.tempSentenceIDForUse+"").isEmpty() ? View.VISIBLE : View.GONE);


        rv.setTextColor(R.id.tv, getTextColor(mContext));
        rv.setTextColor(R.id.tv2, getTextColor(mContext));
        rv.setTextColor(R.id.tv3, getTextColor(mContext));
        rv.setTextColor(R.id.tv4, getTextColor(mContext));

        // SERIES_3_GK rows get a random background drawable each time they are bound.
        if (MultiAppManager.defineSeriesCode(mContext) == MultiAppManager.SERIES_3_GK) {
            rv.setImageViewResource(R.id.widget_item_layout, DrawableUtils.getRandomDrawableForWidget());
        }

        // Only SERIES_1_SM and SERIES_2_WIP make the whole row clickable; in other series only the
        // button below responds.
        switch (MultiAppManager.defineSeriesCode(mContext)) {
            case MultiAppManager.SERIES_1_SM:
            case MultiAppManager.SERIES_2_WIP: {
                final Intent fillInIntent = new Intent();
                // These extras merge into the provider's template, so onReceive gets the id with
                // click button false and opens case 1.
                fillInIntent.putExtra(WidgetHelper.EXTRA_LIST_VIEW_ITEM, sentence.tempSentenceIDForUse);
                fillInIntent.putExtra("click button", false);
                rv.setOnClickFillInIntent(getItemViewId(), fillInIntent);
                break;

            }
        }
        // The button sends the same id with click button true, which onReceive maps to case 5.
        final Intent buttonIntent = new Intent();
        buttonIntent.putExtra(WidgetHelper.EXTRA_LIST_VIEW_ITEM, sentence.tempSentenceIDForUse);
        buttonIntent.putExtra("click button", true);
        rv.setOnClickFillInIntent(R.id.widget_button, buttonIntent);

        rv.setViewVisibility(R.id.widget_button, MultiAppManager.getButtonPlayVisibility());

        try {
            System.out.println("Loading view " + position);
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return rv;
    }

    /**
     * White suits the transparent style; StackRemoteViewsFactory2 returns darker colours.
     */
    public int getTextColor(Context context) {
        return context.getResources().getColor(R.color.White);
    }

    @Override
    public void onDataSetChanged() {
        Log.d(TAG, "onDataSetChanged");
        // This runs on the factory's binder thread after notifyAppWidgetViewDataChanged, so the
        // reload can block there without stalling the app's UI.
        actionSetUpWidgetData();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public int getItemLayout() {
        return R.layout.widget_item_transparent;
    }

    private int getItemViewId() {
        return R.id.widget_item_ll;
    }
}
