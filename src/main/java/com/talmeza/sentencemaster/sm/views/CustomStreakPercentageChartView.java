/*
 * One progress step built from a head label, a PercentageChartView and a check image that share
 * space. The methods that switch between chart and check make one visible and the other invisible.
 * initData colours the label and either shows the check or schedules the chart value.
 * animateChartAndShowChecked fills the chart, then swaps to the check after a fixed delay, while
 * setProgress only changes the value. Every method finds its children through the layout view
 * stored by initUI.
 */
package com.talmeza.sentencemaster.sm.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.helper.AnimationUtils;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.ramijemli.percentagechartview.PercentageChartView;

public class CustomStreakPercentageChartView extends LinearLayout implements View.OnClickListener {

    private View view;
    private Context context;

    public CustomStreakPercentageChartView(Context context) {
        super(context);
        initUI(context);
    }

    public CustomStreakPercentageChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public CustomStreakPercentageChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    @TargetApi(21)
    public CustomStreakPercentageChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    public void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_perentage_chart_view, this, true);
        this.context = context;
        this.view = findViewById(R.id.layout);

        // After inflation the check is shown; both container views call hideChecked right away to
        // switch back to the chart.
        View imvCheck = view.findViewById(R.id.imvCheck);
        imvCheck.setVisibility(View.VISIBLE);

    }

    public void initData(final boolean highlight, final int percentage, int delayMillis,
                         final boolean justShowNow) {

        TextView tvHead = (TextView)view.findViewById(R.id.tvHead);
        // highlight only picks the label colour: White when true, textColorStreak otherwise.
        tvHead.setTextColor(context.getResources().getColor(highlight ? R.color.White : R.color.textColorStreak));

        // At 100 or more the check appears at once and no delayed value is posted. For example,
        // 100 shows the check, while 99 shows the chart and sets 99 after delayMillis.
        if (percentage >= 100) {
            View imvCheck = view.findViewById(R.id.imvCheck);
            imvCheck.setVisibility(View.VISIBLE);
            View chartView = view.findViewById(R.id.chartView);
            chartView.setVisibility(View.INVISIBLE);
        } else {
            View imvCheck = view.findViewById(R.id.imvCheck);
            imvCheck.setVisibility(View.INVISIBLE);
            View chartView = view.findViewById(R.id.chartView);
            chartView.setVisibility(View.VISIBLE);

            // The Handler posts to the calling thread's Looper, and the runnable is never
            // cancelled, so repeated calls each queue their own value and the last to run wins.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The chart is looked up again when the delay elapses, and any exception
                        // is printed, so a failed update leaves the old value instead of crashing.
                        PercentageChartView chartView = (PercentageChartView) view.findViewById(R.id.chartView);
                        // justShowNow fills the same argument that setProgress passes as animated.
                        chartView.setPercentage(percentage, justShowNow);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, delayMillis);
        }
    }

    public void setText(String headText) {
        TextView tvHead = (TextView)view.findViewById(R.id.tvHead);
        // The label keeps whatever visibility it had, so text set after hideHeadText stays unseen.
        tvHead.setText(headText);
    }

    public void hideHeadText() {
        View tvHead = view.findViewById(R.id.tvHead);
        // GONE rather than INVISIBLE, so the label no longer takes up layout space.
        tvHead.setVisibility(View.GONE);
    }

    public void showChecked(boolean animated) {
        if (!animated) {
            View imvCheck = view.findViewById(R.id.imvCheck);
            imvCheck.setVisibility(View.VISIBLE);
            View chartView = view.findViewById(R.id.chartView);
            chartView.setVisibility(View.INVISIBLE);
        } else {
            // With animation, the chart hides at once and the check is handed to AnimationUtils
            // with a fade-in rather than made visible here.
            View chartView = view.findViewById(R.id.chartView);
            chartView.setVisibility(View.INVISIBLE);
            AnimationUtils animationUtils = new AnimationUtils(context);
            animationUtils.animation(true, view.findViewById(R.id.imvCheck), R.anim.drop_style_abc_fade_in, 0, 0, null);
        }
    }

    public void hideChecked() {
        View imvCheck = view.findViewById(R.id.imvCheck);
        imvCheck.setVisibility(View.INVISIBLE);
        View chartView = view.findViewById(R.id.chartView);
        chartView.setVisibility(View.VISIBLE);
    }

    public void animateChartAndShowChecked(final CustomActionListener listener) {
        PercentageChartView chartView = (PercentageChartView) view.findViewById(R.id.chartView);
        // The chart animates to 100 first; the fixed 500 ms delay below is not tied to the length
        // of that animation.
        chartView.setPercentage(100, true);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The listener runs after the swap to the check, on the Looper thread that created
                // the Handler.
                showChecked(true);
                if (listener != null) {
                    listener.action();
                }
            }
        }, 500);
    }

    /**
     * Only the value changes and visibility is left alone, so on a checked step the chart stays
     * invisible until hideChecked runs.
     */
    public void setProgress(float percentage, boolean animated) {
        PercentageChartView chartView = (PercentageChartView) view.findViewById(R.id.chartView);
        chartView.setPercentage(percentage, animated);
    }

    @Override
    public void onClick(View view) {

    }

    public void reset() {

    }
}
