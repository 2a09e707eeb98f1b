// Stand-in for the CounterTextView library view: a TextView that counts up (or down) to its target number.
package cz.ursiny.countertextview.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CounterTextView extends TextView {
    private int count;
    private int target;

    public CounterTextView(Context context) {
        super(context);
    }

    public CounterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTarget(int target) {
        this.target = target;
    }

    /**
     * Counts from the number shown to the target in one second.
     */
    public void targetAction() {
        ValueAnimator animator = ValueAnimator.ofInt(count, target).setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                count = (int) animation.getAnimatedValue();
                setText(String.valueOf(count));
            }
        });
        animator.start();
    }
}
