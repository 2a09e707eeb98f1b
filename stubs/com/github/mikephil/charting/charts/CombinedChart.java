// Stand-in for MPAndroidChart's CombinedChart: draws its bars and line plainly, one x slot per value, and reports taps.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends View directly, unlike MPAndroidChart, whose CombinedChart comes from a chain of chart
 * base classes that ends in ViewGroup.
 */
public class CombinedChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CombinedData data;
    private OnChartValueSelectedListener listener;
    // Plot geometry of the last draw, also used to find the tapped value
    private float left;
    private float slot;
    private float bottom;
    private float scale;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the data and redraws.
     */
    public void setData(CombinedData data) {
        this.data = data;
        invalidate();
    }

    private List<DataSet> dataSets() {
        List<DataSet> sets = new ArrayList<>();
        if (data != null && data.getBarData() != null) {
            sets.add(data.getBarData().getDataSet());
        }
        if (data != null && data.getLineData() != null) {
            sets.add(data.getLineData().getDataSet());
        }
        return sets;
    }

    private float x(Entry e) {
        return left + (e.getX() + 0.5f) * slot;
    }

    private float y(float value) {
        return bottom - (value - axisLeft.getAxisMinimum()) * scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float text = 10 * density;
        paint.setTextSize(text);
        paint.setStrokeWidth(density);
        int count = 0;
        float min = axisLeft.getAxisMinimum();
        float max = min + 1;
        for (DataSet set : dataSets()) {
            count = Math.max(count, set.getEntryCount());
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getY());
            }
        }
        if (count == 0) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        boolean labelsTop = xAxis.getPosition() != XAxis.XAxisPosition.BOTTOM;
        boolean labelsBottom = xAxis.getPosition() != XAxis.XAxisPosition.TOP;
        left = paint.measureText(axisLeft.getFormattedLabel(max)) + text;
        float right = getWidth() - text;
        float top = text * (labelsTop ? 2.5f : 1);
        bottom = getHeight() - text * (labelsBottom ? 2.5f : 1);
        slot = (right - left) / count;
        scale = (bottom - top) / (max - min);

        // Grid, axis lines and axis labels
        if (axisLeft.isDrawGridLinesEnabled()) {
            paint.setColor(axisLeft.getGridColor());
            // Only one grid line at the top value and only the minimum and maximum labels are
            // drawn, while the library spaces several labels and grid lines along the axis.
            canvas.drawLine(left, y(max), right, y(max), paint);
        }
        paint.setColor(axisLeft.getAxisLineColor());
        canvas.drawLine(left, top, left, bottom, paint);
        paint.setColor(axisLeft.getTextColor());
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(axisLeft.getFormattedLabel(max), left - text / 2, y(max) + text / 3, paint);
        canvas.drawText(axisLeft.getFormattedLabel(min), left - text / 2, bottom + text / 3, paint);
        paint.setColor(xAxis.getAxisLineColor());
        canvas.drawLine(left, bottom, right, bottom, paint);
        if (labelsTop) {
            canvas.drawLine(left, top, right, top, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        // Every step-th x label is drawn, so that labels do not overlap
        int step = Math.max(1, (int) Math.ceil((paint.measureText(xAxis.getFormattedLabel(0)) + text) / slot));
        for (int i = 0; i < count; i++) {
            float x = left + (i + 0.5f) * slot;
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, top, x, bottom, paint);
            }
            if (i % step == 0) {
                paint.setColor(xAxis.getTextColor());
                String label = xAxis.getFormattedLabel(i);
                if (labelsBottom) {
                    canvas.drawText(label, x, bottom + text * 1.5f, paint);
                }
                if (labelsTop) {
                    canvas.drawText(label, x, top - text * 0.7f, paint);
                }
            }
        }

        BarData barData = data.getBarData();
        if (barData != null) {
            DataSet set = barData.getDataSet();
            paint.setColor(set.getColor());
            float half = barData.getBarWidth() * slot / 2;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawRect(x(e) - half, y(e.getY()), x(e) + half, bottom, paint);
            }
        }
        if (data.getLineData() != null) {
            LineDataSet set = data.getLineData().getDataSet();
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry from = set.getEntryForIndex(i - 1);
                Entry to = set.getEntryForIndex(i);
                canvas.drawLine(x(from), y(from.getY()), x(to), y(to.getY()), paint);
            }
            for (int i = 0; set.isDrawCirclesEnabled() && i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x(e), y(e.getY()), set.getCircleRadius() * density, paint);
                paint.setColor(set.getCircleColorHole());
                canvas.drawCircle(x(e), y(e.getY()), set.getCircleRadius() * density / 2, paint);
            }
        }
        for (DataSet set : dataSets()) {
            for (int i = 0; set.isDrawValuesEnabled() && i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(set.getValueTextSize() * density);
                // Each value is rounded to a whole number here, while the library passes it
                // through the data set's value formatter.
                canvas.drawText(String.valueOf(Math.round(e.getY())), x(e), y(e.getY()) - text / 2, paint);
            }
        }
    }

    /**
     * A tap reports the value in the tapped x slot, or that nothing was selected.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift is handled: there is no dragging, pinch zoom or highlight drawing,
        // all of which the library's chart has by default.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null && slot > 0) {
            int x = (int) Math.floor((event.getX() - left) / slot);
            for (DataSet set : dataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    if (e.getX() == x) {
                        listener.onValueSelected(e, new Highlight(e.getX(), e.getY()));
                        return true;
                    }
                }
            }
            listener.onNothingSelected();
        }
        return true;
    }
}
