/*
 * Five-step streak indicator where progressPosition counts finished steps from 1. initData resets
 * all steps to empty charts and shows the earlier finished steps as checks at once. It animates
 * only the latest finished step, whose chart fills to 100 before its check appears and the
 * listener runs. Step order follows the five IDs in getViews.
 */
package com.talmeza.sentencemaster.sm.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;

public class CustomPracticeStreakPercentageChartView extends RelativeLayout implements View.OnClickListener {

    private View view;
    private Context context;

    public CustomPracticeStreakPercentageChartView(Context context) {
        super(context);
        initUI(context);
    }

    public CustomPracticeStreakPercentageChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public CustomPracticeStreakPercentageChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    @TargetApi(21)
    public CustomPracticeStreakPercentageChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    public void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_answer_streak_perentage_chart_view, this, true);
        this.context = context;
        this.view = findViewById(R.id.layout);

        // Each step starts unchecked, with its head text removed from the layout.
        for (CustomStreakPercentageChartView questionView : getViews(view)) {
            questionView.hideHeadText();
            questionView.hideChecked();
        }
    }

    private CustomStreakPercentageChartView[] getViews(View view) {
        return new CustomStreakPercentageChartView[]{(CustomStreakPercentageChartView)view.findViewById(R.id.customStreakChartView1)
                , (CustomStreakPercentageChartView)view.findViewById(R.id.customStreakChartView2)
                , (CustomStreakPercentageChartView)view.findViewById(R.id.customStreakChartView3)
                , (CustomStreakPercentageChartView)view.findViewById(R.id.customStreakChartView4)
                , (CustomStreakPercentageChartView)view.findViewById(R.id.customStreakChartView5)
        };
    }

    public void initData(int progressPosition, int delay,
                         boolean justShowNow, CustomActionListener customActionListener) {

        CustomStreakPercentageChartView[] allViews = getViews(view);

        for (CustomStreakPercentageChartView questionView : allViews) {
            questionView.hideHeadText();
            questionView.hideChecked();
            questionView.setProgress(0f, false);
        }

        // Unlike CustomPracticeProgressView, 5 is accepted here because the loop stops below
        // progressPosition; 6 and above return with every step empty and the listener never
        // called.
        if (progressPosition > allViews.length) {
            return;
        }
        // A progressPosition of 0 or less runs no iteration, so the listener is not called either,
        // and a caller waiting on it gets no action.
        for (int i = 0; i < progressPosition; i++) {
            CustomStreakPercentageChartView questionView = allViews[i];
            // Example: progressPosition 3 checks steps 0 and 1 at once and animates step 2, the
            // only step that calls the listener.
            if (i < (progressPosition - 1)) {
                questionView.showChecked(false);
            } else {
                questionView.animateChartAndShowChecked(customActionListener);

            }
        }
    }



    @Override
    public void onClick(View view) {

    }

    public void reset() {

    }
}
