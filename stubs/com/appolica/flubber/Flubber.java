// Stand-in for the Flubber animation library: builds the SHAKE preset as a plain Animator.
package com.appolica.flubber;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class Flubber {
    public enum AnimationPreset {
        SHAKE
    }

    public static Builder with() {
        return new Builder();
    }

    public static class Builder {
        private int repeatCount;
        private long duration = 300;

        /**
         * SHAKE is the only preset.
         */
        public Builder animation(AnimationPreset preset) {
            // Ignores preset; the Flubber library animates by the chosen preset.
            return this;
        }

        public Builder repeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * A horizontal shake of view, back to where it was.
         */
        public Animator createFor(View view) {
            float d = 10 * view.getResources().getDisplayMetrics().density;
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, d, -d, d, -d, 0);
            animator.setDuration(duration);
            animator.setRepeatCount(repeatCount);
            return animator;
        }
    }
}
