/*
 * Shows practice progress across five CustomStreakPercentageChartView steps inflated from a
 * layout. initUI hides each step's head text and check. initData then resets all five to an empty
 * chart and fills the steps up to progressPosition, checking the earlier ones and showing the
 * current one as a partial chart. Step order comes from the five IDs in getViews.
 */
package com.talmeza.sentencemaster.sm.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talmeza.sentencemaster.sm.R;

public class CustomPracticeProgressView extends RelativeLayout implements View.OnClickListener {

    private View view;
    private Context context;

    public CustomPracticeProgressView(Context context) {
        super(context);
        initUI(context);
    }

    public CustomPracticeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public CustomPracticeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomPracticeProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    public void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_practice_progress_view, this, true);
        this.context = context;
        // Every later lookup starts from this inner layout view, so initUI must run before
        // getViews or initData.
        this.view = findViewById(R.id.layout);

        for (CustomStreakPercentageChartView chartView : getViews(view)) {
            chartView.hideHeadText();
            chartView.hideChecked();
        }
    }

    /**
     * Looks the five charts up again on each call; the array order, customStreakChartView1 to 5,
     * sets positions 0 to 4.
     */
    private CustomStreakPercentageChartView[] getViews(View view) {
        return new CustomStreakPercentageChartView[]{(CustomStreakPercentageChartView)view.findViewById(R.id.customStreakChartView1)
                , (CustomStreakPercentageChartView)view.findViewById(R.id.customStreakChartView2)
                , (CustomStreakPercentageChartView)view.findViewById(R.id.customStreakChartView3)
                , (CustomStreakPercentageChartView)view.findViewById(R.id.customStreakChartView4)
                , (CustomStreakPercentageChartView)view.findViewById(R.id.customStreakChartView5)
        };
    }

    public void initData(int progressPosition, float sentencePercentage, int delay,
                         boolean justShowNow) {

        CustomStreakPercentageChartView[] allViews = getViews(view);

        // Each step is cleared without animation first, so nothing from an earlier call remains.
        for (CustomStreakPercentageChartView chartView : allViews) {
            chartView.setProgress(0f, false);
            chartView.hideHeadText();
            chartView.hideChecked();
        }

        // Positions 5 and above leave every step empty; a negative position skips the loop with
        // the same result.
        if (progressPosition >= allViews.length) {
            return;
        }
        for (int i = 0; i <= progressPosition; i++) {
            CustomStreakPercentageChartView chartView = allViews[i];
            // The condition holds only at i == progressPosition. For example, position 2 at 40
            // checks steps 0 and 1 and sets step 2 to 40 percent, while 100 checks step 2 as well.
            if (i >= progressPosition && sentencePercentage != 100) {
                chartView.setProgress(sentencePercentage, false);
            } else {
                chartView.showChecked(false);
            }
        }
    }



    @Override
    public void onClick(View view) {

    }

    public void reset() {

    }
}
