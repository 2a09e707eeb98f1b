/*
 * Drives the progress screen: a list of progress rows, two totals, and a combined chart that
 * switches between practice and listening data. onCreateView inflates the layout and restores the
 * last chosen chart kind from shared preferences. It then runs iniView, iniListener, iniList and
 * iniChart in that order; refreshUI reruns the three data steps. The field kind picks the chart
 * series and is saved on each tab tap. The static flag isSample switches list, totals and chart
 * between generated sample data and stored progress.
 */
package com.talmeza.sentencemaster.sm.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.adapters.CustomProgressAdapter;
import com.talmeza.sentencemaster.sm.charts.ChartFactory;
import com.talmeza.sentencemaster.sm.helper.DateTimeFormatUtils;
import com.talmeza.sentencemaster.sm.helper.MultiAppManager;
import com.talmeza.sentencemaster.sm.helper.NumberUtils;
import com.talmeza.sentencemaster.sm.helper.ProgressHelper;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;
import com.talmeza.sentencemaster.sm.helper.ThemeUtils;
import com.talmeza.sentencemaster.sm.helper.ToastUtil;
import com.talmeza.sentencemaster.sm.helper.ViewUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;

public class FragmentProgress extends Fragment {
    /**
     * Root view inflated in onCreateView; every view lookup goes through it, so any step called
     * before onCreateView throws a NullPointerException.
     */
    private View layout;
    // 2 = answered sentences chart, 1 = listening chart
    private int kind = ProgressHelper.PRACTICE;
    /**
     * Static, so one value is shared by every instance for the life of the process; unlike kind it
     * is never written to preferences and starts as false in a new process.
     */
    public static boolean isSample = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_progress, container, false);
        // Falls back to the practice chart when no choice has been stored yet.
        kind = SharedPreferencesUtils.getInt(getActivity(), ProgressHelper.PREF_KEY_CHART, ProgressHelper.PRACTICE);
        iniView();
        iniListener();
        iniList();
        iniChart(kind);
        return layout;
    }

    /**
     * Runs again on every refreshUI, so it also makes a chart hidden through the menu visible
     * again. Series 1 shows the listening total and its tab, series 2 hides them, and any other
     * series code leaves them as the layout defines.
     */
    public void iniView() {
        ThemeUtils.setThemeStripBackground(getActivity(), layout.findViewById(R.id.layout_progress));
        layout.findViewById(R.id.chart1).setVisibility(View.VISIBLE);
        switch (MultiAppManager.defineSeriesCode(getActivity())) {
            case MultiAppManager.SERIES_1_SM:
                layout.findViewById(R.id.tv2).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.tv3).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.tvShowChart2).setVisibility(View.VISIBLE);
                break;
            case MultiAppManager.SERIES_2_WIP:
                layout.findViewById(R.id.tv2).setVisibility(View.GONE);
                layout.findViewById(R.id.tv3).setVisibility(View.GONE);
                layout.findViewById(R.id.tvShowChart2).setVisibility(View.GONE);
                break;
        }
    }

    private void iniListener() {
        layout.findViewById(R.id.tvShowChart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // kind is set before drawing and then saved, so the next onCreateView opens on
                // this same tab.
                kind = ProgressHelper.PRACTICE;
                iniChart(kind);
                SharedPreferencesUtils.setInt(getActivity(), ProgressHelper.PREF_KEY_CHART, kind);
            }
        });
        layout.findViewById(R.id.tvShowChart2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kind = ProgressHelper.LISTEN;
                iniChart(kind);
                SharedPreferencesUtils.setInt(getActivity(), ProgressHelper.PREF_KEY_CHART, kind);
            }
        });
        layout.findViewById(R.id.btnSettingChart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is rebuilt on each tap, so the third entry's label matches the chart's
                // visibility at that moment.
                ArrayList<ViewUtil.MenuItemHelperModal> actions = new ArrayList<>();
                int group = 1;
                actions.add(new ViewUtil.MenuItemHelperModal("Show sample progress", 0, 1, group));
                actions.add(new ViewUtil.MenuItemHelperModal("Show real progress", 0, 2, group));
                actions.add(new ViewUtil.MenuItemHelperModal(layout.findViewById(R.id.chart1).getVisibility() == View.VISIBLE ? "Hide chart" : "Show chart", 0, 3, group));
                ViewUtil.showMenu(v, getActivity(), actions, R.menu.menu_empty, new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Cases 1 to 3 pair with the values 1 to 3 given to the three entries
                        // above; switching sample or real data reloads everything through
                        // refreshUI.
                        switch (item.getItemId()) {
                            case 1:
                                isSample = true;
                                refreshUI();
                                break;
                            case 2:
                                isSample = false;
                                refreshUI();
                                break;
                            case 3:
                                // Only toggles visibility; no data is reloaded, so the chart keeps
                                // whatever it last drew.
                                if (layout.findViewById(R.id.chart1).getVisibility() == View.VISIBLE) {
                                    layout.findViewById(R.id.chart1).setVisibility(View.GONE);
                                } else {
                                    layout.findViewById(R.id.chart1).setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                        return false;
                    }
                });
            }
        });
    }

    private void iniList() {
        RecyclerView recyclerView = layout.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Ten sample entries based on the current time are built on every call, even when real
        // data is shown, because the totals below read this same list.
        ArrayList<ProgressHelper.ProgressModal> sampleList = ProgressHelper.getSampleProgressData(10, Calendar.getInstance());

        ArrayList<ProgressHelper.ProgressModal> progressModalList = isSample ? sampleList : ProgressHelper.getProgressData(getActivity());

        recyclerView.setAdapter(new CustomProgressAdapter(getActivity(), progressModalList));

        // Sample totals are summed from the list shown: answered is correct plus incorrect per
        // entry, so entries with 3/1 and 2/0 give 6. Real totals come from ProgressHelper.getTotal
        // for each kind instead.
        if (isSample) {
            int answered = 0;
            int listened = 0;
            for (ProgressHelper.ProgressModal item : sampleList) {
                answered = answered + item.getCorrect() + item.getIncorrect();
                listened = listened + item.getListening();
            }

            ((TextView) layout.findViewById(R.id.tv)).setText(answered + "");
            ((TextView) layout.findViewById(R.id.tv2)).setText(listened + "");
        } else {
            ((TextView) layout.findViewById(R.id.tv)).setText(ProgressHelper.getTotal(getActivity(), ProgressHelper.PRACTICE) + "");
            ((TextView) layout.findViewById(R.id.tv2)).setText(ProgressHelper.getTotal(getActivity(), ProgressHelper.LISTEN) + "");
        }
    }

    /**
     * Bolds the tab for the active kind, then loads that kind's data keyed by date and hands it to
     * ChartFactory together with a fixed set of colors and styling values.
     */
    private void iniChart(int typeChart) {
        ((TextView) layout.findViewById(R.id.tvShowChart)).setTypeface(null, typeChart == ProgressHelper.PRACTICE ? Typeface.BOLD : Typeface.NORMAL);
        ((TextView) layout.findViewById(R.id.tvShowChart2)).setTypeface(null, typeChart == ProgressHelper.LISTEN ? Typeface.BOLD : Typeface.NORMAL);

        final TreeMap<Date, Integer> dataAsTreeMap = ProgressHelper.getProgressDataAsTreeMap(getActivity(), 10, typeChart, isSample);
        // A TreeMap's keys come out in ascending order, so position i in this list is the i-th
        // date on the x axis.
        final ArrayList<Date> labelX = new ArrayList<Date>(dataAsTreeMap.keySet());

        ChartFactory.setupCombineChart((CombinedChart) layout.findViewById(R.id.chart1), dataAsTreeMap, new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Maps an x value to its date label: with 10 dates, 3 gives the fourth date, while
                // 2.5, -1 and 10 give an empty label.
                if (NumberUtils.isInteger(value)) {
                    if (value < 0 || value >= labelX.size()) {
                        return "";
                    } else {
                        return DateTimeFormatUtils.formatTime(labelX.get((int) value));
                    }
                } else {
                    return "";
                }
            }
        }, true, true, "", 0.7, "", getResources().getColor(R.color.chartAxisColor),
                getResources().getColor(R.color.chartAxisColor), getResources().getColor(R.color.chartAxisColor),
                getResources().getColor(R.color.chartAxisColor), getResources().getColor(R.color.chartAxisColor),
                getResources().getColor(R.color.chartAxisColor),
                getResources().getColor(R.color.chartLineColor), getResources().getColor(R.color.chartLineColor),
                2.5f, 5f, getResources().getColor(R.color.White), true, false, 10,
                getResources().getColor(R.color.chartLineColor), true, XAxis.XAxisPosition.BOTH_SIDED, 0, 0, false, false, false, false,
                getResources().getColor(R.color.transparent),
                getResources().getColor(ThemeUtils.getColorForChart(getActivity())),
                getResources().getColor(ThemeUtils.getColorForChart(getActivity())), 10,
                false, false, getResources().getDrawable(R.drawable.icon_gold_star_25), "",
                new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, Highlight h) {
                        // Shows the raw x position and y value of the tapped point.
                        ToastUtil.toast(e.getX() + ", value: " + e.getY(), false, getActivity());
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });
    }

    /**
     * Called after isSample changes; kind is left as it is, so the same tab stays selected.
     */
    public void refreshUI() {
        iniView();
        iniList();
        iniChart(kind);
    }
}
