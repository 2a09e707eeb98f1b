/*
 * Light-style variant of the row factory that keeps all loading and click logic and changes only
 * the row layout and the text colour. It uses textColorDarkX1 for SERIES_3_GK and textColorDark
 * for every other series.
 */
package com.talmeza.sentencemaster.sm.widget;

import android.content.Context;
import android.content.Intent;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;

public class StackRemoteViewsFactory2 extends StackRemoteViewsFactory {

    StackRemoteViewsFactory2(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    public int getTextColor(Context context) {
        // Any series not listed falls to textColorDark, the same as SERIES_1_SM and SERIES_2_WIP.
        switch (MultiAppManager.defineSeriesCode(context)) {
            case MultiAppManager.SERIES_1_SM:
            case MultiAppManager.SERIES_2_WIP:
                return context.getResources().getColor(R.color.textColorDark);
            case MultiAppManager.SERIES_3_GK:
                return context.getResources().getColor(R.color.textColorDarkX1);
            default:
                return context.getResources().getColor(R.color.textColorDark);
        }
    }

    @Override
    public int getItemLayout() {
        return R.layout.widget_item_light;
    }


}
