// Stand-in for MPAndroidChart's AxisBase: colours, grid, minimum and label formatter of an axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase {
    private int textColor = 0xFF000000;
    private int axisLineColor = 0xFF888888;
    private int gridColor = 0xFFDDDDDD;
    private boolean drawGridLines = true;
    private float axisMinimum = 0f;
    private IAxisValueFormatter valueFormatter;

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /**
     * The label of value: from the formatter if one is set, else the value rounded.
     */
    public String getFormattedLabel(float value) {
        // Here the argument is the value itself; MPAndroidChart's getFormattedLabel takes an index
        // into the axis entries and falls back to a default formatter, not rounding.
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : String.valueOf(Math.round(value));
    }
}
