/*
 * Turns a date-keyed map of counts into one shared entry list, wraps it in a bar set, a line set
 * or both inside a CombinedData, and styles the x axis and the left y axis. The data is handed to
 * the chart last. The dates themselves are never plotted: only their order survives as the x
 * index, so the caller's x-axis formatter has to map 0, 1, 2 and so on back to day labels.
 */
package com.talmeza.sentencemaster.sm.charts;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

/**
 * Builds the progress chart.
 */
public class ChartFactory {
    /**
     * Shows data (one value per day, oldest first, at x = 0, 1, ...) on chart as bars and a line,
     * and sets its axes, colours and tap listener; calling it again replaces the data. Sizes are
     * in dp; barWidth is a share of the space between two days. The chart draws no right axis,
     * legend, description, pinch zoom or value icons, so the arguments for those are not used.
     */
    public static void setupCombineChart(CombinedChart chart, TreeMap<Date, Integer> data, IAxisValueFormatter xAxisFormatter,
                                         boolean showBars, boolean showLine, String barLabel, double barWidth, String lineLabel,
                                         int xAxisTextColor, int xAxisLineColor, int xAxisGridColor,
                                         int yAxisTextColor, int yAxisLineColor, int yAxisGridColor,
                                         int lineColor, int circleColor, float lineWidth, float circleRadius, int circleHoleColor,
                                         boolean drawCircles, boolean drawLineValues, float lineValueTextSize, int lineValueTextColor,
                                         boolean drawGridLines, XAxis.XAxisPosition xAxisPosition, float yAxisMinimum,
                                         float rightAxisMinimum, boolean drawRightAxis, boolean drawLegend, boolean drawDescription,
                                         boolean pinchZoom, int backgroundColor, int barColor, int barValueTextColor,
                                         float barValueTextSize, boolean drawBarValues, boolean drawIcons, Drawable icon,
                                         String description, OnChartValueSelectedListener listener) {
        // A TreeMap yields its values in ascending key order, so each entry's x is its rank among
        // the dates. For values on three days, x is 0, 1 and 2, and any gap between the dates is
        // not kept.
        ArrayList<Entry> entries = new ArrayList<>();
        for (Integer value : data.values()) {
            // entries.size() is read before the add, so the first entry gets x = 0 and each later
            // one gets the next index.
            entries.add(new Entry(entries.size(), value));
        }

        CombinedData combinedData = new CombinedData();
        // With showBars and showLine both false, the chart gets an empty CombinedData.
        if (showBars) {
            // Bars and line share the same entry list, so both draw the same values at the same x
            // positions.
            BarDataSet barDataSet = new BarDataSet(entries, barLabel);
            barDataSet.setColor(barColor);
            barDataSet.setValueTextColor(barValueTextColor);
            barDataSet.setValueTextSize(barValueTextSize);
            barDataSet.setDrawValues(drawBarValues);
            BarData barData = new BarData(barDataSet);
            // The bar width is in x units, and one day is one unit, so 0.5 fills half the gap
            // between two neighbouring days.
            barData.setBarWidth((float) barWidth);
            combinedData.setData(barData);
        }
        if (showLine) {
            LineDataSet lineDataSet = new LineDataSet(entries, lineLabel);
            lineDataSet.setColor(lineColor);
            lineDataSet.setLineWidth(lineWidth);
            lineDataSet.setCircleColor(circleColor);
            lineDataSet.setCircleRadius(circleRadius);
            lineDataSet.setCircleColorHole(circleHoleColor);
            // When drawCircles is false, circleColor, circleRadius and circleHoleColor set above
            // have no visible effect.
            lineDataSet.setDrawCircles(drawCircles);
            lineDataSet.setDrawValues(drawLineValues);
            lineDataSet.setValueTextSize(lineValueTextSize);
            lineDataSet.setValueTextColor(lineValueTextColor);
            combinedData.setData(new LineData(lineDataSet));
        }

        XAxis xAxis = chart.getXAxis();
        // The formatter receives the entry indices, not dates, so it must know the day order on
        // its own.
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setPosition(xAxisPosition);
        xAxis.setTextColor(xAxisTextColor);
        xAxis.setAxisLineColor(xAxisLineColor);
        xAxis.setGridColor(xAxisGridColor);
        xAxis.setDrawGridLines(drawGridLines);

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setTextColor(yAxisTextColor);
        yAxis.setAxisLineColor(yAxisLineColor);
        yAxis.setGridColor(yAxisGridColor);
        // The one drawGridLines flag switches grid lines on both the x axis and the left y axis.
        yAxis.setDrawGridLines(drawGridLines);
        yAxis.setAxisMinimum(yAxisMinimum);

        chart.setBackgroundColor(backgroundColor);
        chart.setOnChartValueSelectedListener(listener);
        chart.setData(combinedData);
    }
}
