// Stand-in for the PercentageChartView library view: a ring whose coloured arc shows a percentage (0-100).
package com.ramijemli.percentagechartview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PercentageChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percentage;
    private ValueAnimator animator;

    public PercentageChartView(Context context) {
        super(context);
    }

    public PercentageChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows percentage; with animate the arc moves there from the current value.
     */
    public void setPercentage(float percentage, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            this.percentage = percentage;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(this.percentage, percentage).setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PercentageChartView.this.percentage = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.min(getWidth(), getHeight()) / 8f;
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // Colours are fixed here, unlike the library view, whose ring and progress colours come
        // from attributes and setters.
        paint.setColor(0x55888888);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFF2F80ED);
        canvas.drawArc(oval, -90, 360 * Math.max(0, Math.min(100, percentage)) / 100, false, paint);
    }
}
