// Stand-in for MPAndroidChart's DataSet: entries with a colour and the style of their value labels.
package com.github.mikephil.charting.data;

import java.util.List;

public class DataSet {
    private final List<Entry> entries;
    private int color = 0xFF888888;
    private int valueTextColor = 0xFF000000;
    private float valueTextSize = 10f;
    private boolean drawValues = true;

    public DataSet(List<Entry> entries, String label) {
        // The label names the set in a legend, which this stand-in does not draw.
        this.entries = entries;
    }

    /**
     * Null entries make this throw here, while MPAndroidChart's DataSet treats null as an empty
     * list.
     */
    public int getEntryCount() {
        return entries.size();
    }

    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /**
     * Size in dp.
     */
    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
