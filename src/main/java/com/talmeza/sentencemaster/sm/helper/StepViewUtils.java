/*
 * Styles a four-step StepView with the colours of the saved theme, marks it done and installs the
 * click listener. One second later it moves the view to step 3. The delayed move uses a Handler
 * bound to the calling thread, so update must be called on a thread with a Looper.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.talmeza.sentencemaster.sm.R;
import com.shuhart.stepview.StepView;

public class StepViewUtils {
    static void update(final Context context, final StepView stepView, final int finalStep, final StepView.OnStepClickListener onStepClickListener){
        // The theme id is read from shared preferences, with ThemeUtils.DEFAULT_THEME used when
        // none is saved; its chart colour drives the done and selected colours below.
        ThemeUtils.ThemeColorModel colorModel = ThemeUtils.getThemeColorModel(context, SharedPreferencesUtils.getInt(context, ConstantUtils.PREF_KEY_THEME, ThemeUtils.DEFAULT_THEME));
        stepView.getState()
                .doneCircleColor(context.getResources().getColor(colorModel.chartColor))
                .doneStepLineColor(context.getResources().getColor(colorModel.chartColor))
                .doneStepMarkColor(context.getResources().getColor(R.color.White))
                .doneTextColor(context.getResources().getColor(R.color.textColorLightGray))
                .selectedCircleColor(context.getResources().getColor(R.color.tvColorLightGray))
                .selectedTextColor(ContextCompat.getColor(context, colorModel.chartColor))
                .animationType(2)
                .selectedCircleColor(ContextCompat.getColor(context, colorModel.chartColor))
                .selectedStepNumberColor(ContextCompat.getColor(context, R.color.White))
                .stepsNumber(4)
                .animationDuration(context.getResources().getInteger(R.integer.an_int))
                .stepLineWidth(context.getResources().getDimensionPixelSize(R.dimen.dp1))
                .commit();

        stepView.setOnStepClickListener(onStepClickListener);
        // Marks the view done before the delayed move below runs.
        stepView.done(true);

        // After one second the view moves to step 3 with animation, so the step change can be seen
        // after the view first draws.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stepView.go(3, true);
            }
        }, 1000);
    }
}
