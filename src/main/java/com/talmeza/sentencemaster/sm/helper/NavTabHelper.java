/*
 * Drives a three-tab bottom bar whose titles, icons, animations and styling depend on the app
 * series reported by MultiAppManager.defineSeriesCode. iniView fills the static tabTittle and
 * tabIcons tables for that series and wires the click handlers. updateUITab later reads those
 * tables to restyle all three tabs, so iniView has to run before any updateUITab call. Each click
 * restyles the bar first, then calls the NavTabHelperListener, then records the choice in the
 * static currentTab; the tab 2 handler reads currentTab to tell which side the user came from. For
 * series codes 1 and 2 the third tab waits on a premium check.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.billing.PremiumHelper;
import com.talmeza.sentencemaster.sm.views.CustomFontTextView;

public class NavTabHelper {
    /**
     * Titles shared by SERIES_1_SM and SERIES_2_WIP.
     */
    public static final String SR1_TAB1 = "Play List";
    public static final String SR1_TAB2 = "Practice";
    public static final String SR1_TAB3 = "Progress";

    /**
     * Titles used only by SERIES_3_GK.
     */
    public static final String SR3_TAB1 = "New";
    public static final String SR3_TAB2 = "Learn";
    public static final String SR3_TAB3 = "Remember";

    /**
     * Last selected tab, 1 to 3. It is static, so every bar set up through this class shares it,
     * and it keeps its value between iniView calls. Each click handler writes it after the
     * listener callback.
     */
    public static int currentTab = 1;

    // resource
    public static int tabIcons[][];
    /**
     * Three titles in tab order, or null for SERIES_4_DP; on null, updateUITab hides the text
     * views and blanks their text. If the series code matches none of the cases in iniView, both
     * tables keep whatever they held before.
     */
    public static String tabTittle[];

    /**
     * Notified only after the bar has been restyled; only selectTab2 carries extra data.
     */
    public interface NavTabHelperListener {
        void selectTab1();

        /**
         * comeFromRight is true when the previous tab was 3 and false when it was 1.
         */
        void selectTab2(boolean comeFromRight);

        void selectTab3();
    }

    /**
     * Loads the series tables, then attaches one handler per tab to both the tab container and its
     * icon. It does not call updateUITab itself, so the bar keeps its layout styling until a tab
     * is clicked or updateUITab is called.
     */
    public static void iniView(final Context context, final View view, final NavTabHelperListener listener) {
        switch (MultiAppManager.defineSeriesCode(context)) {
            case MultiAppManager.SERIES_1_SM: {
                // text
                // Each tabIcons row is {selected, unselected}. updateUITab reads index 0 for the
                // active tab and index 1 for the others.
                tabTittle = new String[]{SR1_TAB1, SR1_TAB2, SR1_TAB3};
                // icon
                tabIcons = new int[][]{
                        {R.drawable.ic_playlist_48_dg, R.drawable.ic_playlist_48_lg},
                        {R.drawable.ic_practice_48_dg, R.drawable.ic_practice_48_lg},
                        {R.drawable.ic_progress_48_dg, R.drawable.ic_progress_48_lg},
                };
                break;
            }
            case MultiAppManager.SERIES_2_WIP: {
                // text
                tabTittle = new String[]{SR1_TAB1, SR1_TAB2, SR1_TAB3};
                // icon
                tabIcons = new int[][]{
                        {R.drawable.ic_playlist_48_dg, R.drawable.ic_playlist_48_lg},
                        {R.drawable.ic_practice_48_dg, R.drawable.ic_practice_48_lg},
                        {R.drawable.ic_progress_48_dg, R.drawable.ic_progress_48_lg},
                };
                break;
            }
            case MultiAppManager.SERIES_3_GK: {
                // text
                // In this series all three tabs share the same unselected icon, so only the
                // selected tab shows its own colour.
                tabTittle = new String[]{SR3_TAB1, SR3_TAB2, SR3_TAB3};
                // icon
                tabIcons = new int[][]{
                        {R.drawable.ic_tag_yellow, R.drawable.ic_tag_grey},
                        {R.drawable.ic_tag_blue, R.drawable.ic_tag_grey},
                        {R.drawable.ic_tag_red, R.drawable.ic_tag_grey},
                };
                break;
            }
            case MultiAppManager.SERIES_4_DP: {
                // Only this series changes the bar itself: a black background and 5dp of vertical
                // padding, converted to pixels through dpToPx.
                view.setBackgroundColor(Color.BLACK);
                // No titles here, so updateUITab sees null and sets the three text views to GONE.
                tabTittle = null;
                // Rows still follow the {selected, unselected} order that updateUITab reads.
                tabIcons = new int[][]{
                        {R.drawable.ic_learning_48_lt, R.drawable.ic_learning_48_dk},
                        {R.drawable.ic_collection_60_lt, R.drawable.ic_collection_60_dk},
                        {R.drawable.ic_settings_filled_50_lt, R.drawable.ic_settings_filled_50_dk},
                };
                view.setPadding(0, MultiDevicesHelper.dpToPx(context, 5), 0, MultiDevicesHelper.dpToPx(context, 5));
                break;
            }
        }

        // end of INI DATA ==================

        final View.OnClickListener mOnClickListener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab 1 restyles and notifies on every tap, even when it is already selected.
                updateUITab(context, view, 1);
                listener.selectTab1();
                currentTab = 1;
            }
        };
        final View.OnClickListener mOnClickListener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUITab(context, view, 2);
                // Tab 2 notifies only when the tab actually changes. currentTab still holds the
                // previous tab at this point, so currentTab > 2 means the user came from tab 3:
                // coming from 3 gives selectTab2(true), coming from 1 gives selectTab2(false).
                if (currentTab != 2) {
                    listener.selectTab2(currentTab > 2);
                }
                currentTab = 2;
            }
        };
        final View.OnClickListener mOnClickListener3 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The series code is read again on every click. For codes 1 and 2 the switch waits
                // on PremiumHelper.askForUpgrade: the bar, the listener and currentTab change only
                // if takeAction reports true, and actionReject leaves everything as it was. Codes
                // 3 and 4 switch at once, and any other code ignores the click.
                switch (MultiAppManager.defineSeriesCode(context)) {
                    case 1: {
                        PremiumHelper.askForUpgrade(true, context, true, new PremiumHelper.PremiumHelperListener() {
                            @Override
                            public void takeAction(boolean continueProcessing) {
                                if (continueProcessing) {
                                    updateUITab(context, view, 3);
                                    listener.selectTab3();
                                    currentTab = 3;
                                }
                            }

                            @Override
                            public void actionReject() {

                            }
                        });
                        break;
                    }
                    case 2: {
                        PremiumHelper.askForUpgrade(true, context, true, new PremiumHelper.PremiumHelperListener() {
                            @Override
                            public void takeAction(boolean continueProcessing) {
                                if (continueProcessing) {
                                    updateUITab(context, view, 3);
                                    listener.selectTab3();
                                    currentTab = 3;
                                }
                            }

                            @Override
                            public void actionReject() {

                            }
                        });
                        break;
                    }
                    case 3: {
                        updateUITab(context, view, 3);
                        listener.selectTab3();
                        currentTab = 3;
                        break;
                    }
                    case 4: {
                        updateUITab(context, view, 3);
                        listener.selectTab3();
                        currentTab = 3;
                        break;
                    }
                }
            }
        };

        // The container and its icon share one handler, so a tap on either switches the tab.
        view.findViewById(R.id.bottomTab1).setOnClickListener(mOnClickListener1);
        view.findViewById(R.id.bottomTab2).setOnClickListener(mOnClickListener2);
        view.findViewById(R.id.bottomTab3).setOnClickListener(mOnClickListener3);

        view.findViewById(R.id.bottomTab1Imv).setOnClickListener(mOnClickListener1);
        view.findViewById(R.id.bottomTab2Imv).setOnClickListener(mOnClickListener2);
        view.findViewById(R.id.bottomTab3Imv).setOnClickListener(mOnClickListener3);
    }

    /**
     * Restyles all three tabs in one pass. The tab equal to tab gets its row's index 0 icon, a
     * bold font and dark text; the others get index 1, a regular font and light gray text. A tab
     * value outside 1 to 3 styles every tab as unselected. tabIcons must already be set by
     * iniView.
     */
    public static void updateUITab(Context context, View view, int tab) {
        // icon
        ((ImageView) view.findViewById(R.id.bottomTab1Imv)).setImageResource(tab == 1 ? tabIcons[0][0] : tabIcons[0][1]);
        ((ImageView) view.findViewById(R.id.bottomTab2Imv)).setImageResource(tab == 2 ? tabIcons[1][0] : tabIcons[1][1]);
        ((ImageView) view.findViewById(R.id.bottomTab3Imv)).setImageResource(tab == 3 ? tabIcons[2][0] : tabIcons[2][1]);
        // text
        view.findViewById(R.id.bottomTab1Tv).setVisibility(tabTittle != null ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.bottomTab2Tv).setVisibility(tabTittle != null ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.bottomTab3Tv).setVisibility(tabTittle != null ? View.VISIBLE : View.GONE);
        //
        ((CustomFontTextView) view.findViewById(R.id.bottomTab1Tv)).setText(tabTittle != null ? tabTittle[0] : "");
        ((CustomFontTextView) view.findViewById(R.id.bottomTab2Tv)).setText(tabTittle != null ? tabTittle[1] : "");
        ((CustomFontTextView) view.findViewById(R.id.bottomTab3Tv)).setText(tabTittle != null ? tabTittle[2] : "");
        //
        ((CustomFontTextView) view.findViewById(R.id.bottomTab1Tv)).setTypeface(tab == 1 ? FontUtil.brandonBold(context) : FontUtil.brandonReg(context));
        ((CustomFontTextView) view.findViewById(R.id.bottomTab2Tv)).setTypeface(tab == 2 ? FontUtil.brandonBold(context) : FontUtil.brandonReg(context));
        ((CustomFontTextView) view.findViewById(R.id.bottomTab3Tv)).setTypeface(tab == 3 ? FontUtil.brandonBold(context) : FontUtil.brandonReg(context));

        ((CustomFontTextView) view.findViewById(R.id.bottomTab1Tv)).setTextColor(context.getResources().getColor(tab == 1 ? R.color.dark : R.color.tvColorLightGray));
        ((CustomFontTextView) view.findViewById(R.id.bottomTab2Tv)).setTextColor(context.getResources().getColor(tab == 2 ? R.color.dark : R.color.tvColorLightGray));
        ((CustomFontTextView) view.findViewById(R.id.bottomTab3Tv)).setTextColor(context.getResources().getColor(tab == 3 ? R.color.dark : R.color.tvColorLightGray));
    }

    /**
     * Picks tab 1's content animation; isSelect true gives the entering one. SERIES_4_DP fades,
     * and every other series slides in from and out to the left.
     */
    public static int getTab1Anim(Context context, boolean isSelect) {
        int anim;
        switch (MultiAppManager.defineSeriesCode(context)) {
            case MultiAppManager.SERIES_4_DP:{
                anim = isSelect ? R.anim.fade_in_normal : R.anim.fade_out_normal;
                break;
            }
            default: {
                anim = isSelect ? R.anim.slide_in_from_left_fade_in : R.anim.slide_out_to_left_fade_out;
            }
        }
        return anim;
    }

    /**
     * Mirror of getTab1Anim for tab 2. SERIES_4_DP uses the slow fades, and other series slide on
     * the right, so the two tabs move in opposite directions.
     */
    public static int getTab2Anim(Context context, boolean isSelect) {
        int anim;
        switch (MultiAppManager.defineSeriesCode(context)) {
            case MultiAppManager.SERIES_4_DP:{
                anim = isSelect ? R.anim.fade_in_normal_slow : R.anim.fade_out_normal_slow;
                break;
            }
            default: {
                anim = isSelect ? R.anim.slide_in_from_right_fade_in : R.anim.slide_out_to_right_fade_out;
            }
        }
        return anim;
    }
}
