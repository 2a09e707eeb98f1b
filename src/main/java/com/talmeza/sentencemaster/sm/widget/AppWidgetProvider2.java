/*
 * Provides a second widget style that reuses all of the base provider's setup and click handling
 * but uses the light layout, dark text colours, series-specific drawables and StackWidgetService2
 * for its list. Because getProviderClass returns this class, its instance lookups and list-item
 * broadcasts stay apart from the base provider's widgets.
 */
package com.talmeza.sentencemaster.sm.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;

/**
 * This is the class that you can subclass for customization
 */
public class AppWidgetProvider2 extends AppWidgetProvider {

    /**
     * On the light background the active tab is Black and the inactive one textColorDark; as in
     * the base class, the bookmark flag decides which tab is active.
     */
    @Override
    public void updateTextColor(Context context, RemoteViews views, boolean showBookmarked) {
        views.setTextColor(getTv1(),
                context.getResources().getColor(showBookmarked ? R.color.Black : R.color.textColorDark));
        views.setTextColor(getTv2(),
                context.getResources().getColor(showBookmarked ? R.color.textColorDark : R.color.Black));
    }

    @Override
    public int getCenterViewDrawable(Context context) {
        // Only SERIES_3_GK gets the transparent centre; every other series, listed or not, gets
        // the light drawable.
        switch (MultiAppManager.defineSeriesCode(context)) {
            case MultiAppManager.SERIES_3_GK: {
                return R.drawable.widget_background_drawable_transparent;
            }
            case MultiAppManager.SERIES_1_SM: {
                return R.drawable.widget_background_drawable_light;
            }
            case MultiAppManager.SERIES_2_WIP: {
                return R.drawable.widget_background_drawable_light;
            }
        }
        return R.drawable.widget_background_drawable_light;
    }

    /**
     * These ids equal the base ones, and setUpWidget also uses fixed icon ids such as
     * widget_iconRefresh directly, so the light layout must declare all of them.
     */
    @Override
    public int getListId() {
        return R.id.widget_listView;
    }

    @Override
    public int getTv1() {
        return R.id.widget_tv1;
    }

    @Override
    public int getTopBarViewDrawable(Context context) {
        // All three listed series use the same light bar drawable.
        switch (MultiAppManager.defineSeriesCode(context)) {
            case MultiAppManager.SERIES_3_GK: {
                return R.drawable.widget_bar_drawable_light;
            }
            case MultiAppManager.SERIES_1_SM: {
                return R.drawable.widget_bar_drawable_light;
            }
            case MultiAppManager.SERIES_2_WIP: {
                return R.drawable.widget_bar_drawable_light;
            }
        }
        return 0;
    }

    @Override
    public int getCenterViewId() {
        return R.id.widget_center_view_l;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_appwidget_light;
    }

    @Override
    public int getTopBarViewId() {
        return R.id.widget_bar_image_background_l;
    }

    @Override
    public int getTv2() {
        return R.id.widget_tv2;
    }

    @Override
    public Class<?> getProviderClass() {
        return AppWidgetProvider2.class;
    }

    @Override
    public Class<?> getServiceClass() {
        return StackWidgetService2.class;
    }
}
