// Stand-in for the StepView library view: numbered step circles joined by a line, drawn plainly (no labels, no animation).
package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class StepView extends View {
    public interface OnStepClickListener {
        void onStepClick(int step);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final State state = new State();
    private OnStepClickListener onStepClickListener;
    private int currentStep;
    private boolean done;

    public StepView(Context context) {
        super(context);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public State getState() {
        return state;
    }

    public void setOnStepClickListener(OnStepClickListener onStepClickListener) {
        this.onStepClickListener = onStepClickListener;
    }

    /**
     * With done, every step is drawn as done.
     */
    public void done(boolean done) {
        this.done = done;
        invalidate();
    }

    /**
     * The animate flag is ignored: the step changes and redraws at once, whereas StepView animates
     * the change when animate is true.
     */
    public void go(int step, boolean animate) {
        currentStep = step;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int steps = state.stepsNumber;
        if (steps == 0) {
            return;
        }
        float slot = getWidth() / (float) steps;
        float radius = Math.min(getHeight(), slot) / 3;
        float cy = getHeight() / 2f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius);
        paint.setStrokeWidth(state.stepLineWidth);
        for (int i = 0; i < steps; i++) {
            float cx = slot * (i + 0.5f);
            boolean stepDone = done || i < currentStep;
            if (i > 0) {
                paint.setColor(stepDone || i == currentStep ? state.doneStepLineColor : Color.LTGRAY);
                canvas.drawLine(cx - slot + radius, cy, cx - radius, cy, paint);
            }
            paint.setColor(stepDone ? state.doneCircleColor : i == currentStep ? state.selectedCircleColor : Color.LTGRAY);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(stepDone ? state.doneStepMarkColor : state.selectedStepNumberColor);
            canvas.drawText(stepDone ? "\u2713" : String.valueOf(i + 1), cx, cy + radius / 3, paint);
        }
    }

    /**
     * A tap reports the step under it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onStepClickListener != null && state.stepsNumber > 0) {
            onStepClickListener.onStepClick((int) (event.getX() / (getWidth() / (float) state.stepsNumber)));
        }
        return true;
    }

    /**
     * Style and step count, applied by commit.
     */
    public class State {
        private int doneCircleColor = Color.GRAY;
        private int doneStepLineColor = Color.GRAY;
        private int doneStepMarkColor = Color.WHITE;
        private int selectedCircleColor = Color.DKGRAY;
        private int selectedStepNumberColor = Color.WHITE;
        private int stepsNumber;
        private int stepLineWidth = 1;

        public State doneCircleColor(int color) {
            doneCircleColor = color;
            return this;
        }

        public State doneStepLineColor(int color) {
            doneStepLineColor = color;
            return this;
        }

        public State doneStepMarkColor(int color) {
            doneStepMarkColor = color;
            return this;
        }

        /**
         * Steps have no labels here, so text colours are not used.
         */
        public State doneTextColor(int color) {
            return this;
        }

        public State selectedCircleColor(int color) {
            selectedCircleColor = color;
            return this;
        }

        public State selectedTextColor(int color) {
            return this;
        }

        /**
         * Steps change without animation here.
         */
        public State animationType(int type) {
            return this;
        }

        public State animationDuration(int duration) {
            return this;
        }

        public State selectedStepNumberColor(int color) {
            selectedStepNumberColor = color;
            return this;
        }

        public State stepsNumber(int number) {
            stepsNumber = number;
            return this;
        }

        public State stepLineWidth(int width) {
            stepLineWidth = width;
            return this;
        }

        /**
         * Here commit only asks for a redraw, and onDraw reads these fields directly, so setters
         * show at the next draw even without commit, unlike StepView, which applies the state only
         * on commit.
         */
        public void commit() {
            invalidate();
        }
    }
}
