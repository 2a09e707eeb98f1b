/*
 * Draws COUNT copies of a star drawable that rise from below the bottom edge past the top and are
 * placed below again once they leave. onSizeChanged creates the stars for the new size, a
 * TimeAnimator created on attach calls updateState with the elapsed milliseconds and then
 * invalidates, and onDraw paints each star that overlaps the view, rotated by its height. The
 * Random has a fixed seed, so placements follow the same sequence each time the view is created.
 * pause and resume keep the animator's play time, and detaching discards the animator while
 * attaching makes a new one.
 */
package com.talmeza.sentencemaster.sm.views;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.talmeza.sentencemaster.sm.R;

import java.util.Random;

public class StarAnimationView extends View {
    private static final int COUNT = 32;
    private static final int SEED = 1337;
    private static final float SCALE_MIN_PART = 0.45F;
    private static final float SCALE_RANDOM_PART = 0.55F;
    private static final float ALPHA_RANDOM_PART = 0.5F;
    private static final float ALPHA_SCALE_PART = 0.5F;
    private static final int BASE_SPEED_DP_PER_S = 200;
    private final StarAnimationView.Star[] mStars = new StarAnimationView.Star[COUNT];
    private final Random mRnd = new Random(SEED);
    private Drawable mDrawable;
    private float mBaseSize;
    private float mBaseSpeed;
    private TimeAnimator mTimeAnimator;
    private long mCurrentPlayTime;

    public StarAnimationView(Context context) {
        super(context);
        this.init();
    }

    public StarAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public StarAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    private void init() {
        this.mDrawable = ContextCompat.getDrawable(this.getContext(), R.drawable.star_144_opa50);
        // Half the larger intrinsic side, used as the drawable's half-extent at scale 1.
        this.mBaseSize = (float) Math.max(this.mDrawable.getIntrinsicWidth(), this.mDrawable.getIntrinsicHeight()) / 2.0F;
        // Converted from dp to pixels: at density 2 this is 400 pixels per second, before each
        // star's alpha and scale lower it.
        this.mBaseSpeed = BASE_SPEED_DP_PER_S * this.getResources().getDisplayMetrics().density;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Every size change replaces all stars, placing them below the new bottom edge.
        for (int i = 0; i < this.mStars.length; ++i) {
            StarAnimationView.Star star = new StarAnimationView.Star();
            this.initializeStar(star, w, h);
            this.mStars[i] = star;
        }

    }

    protected void onDraw(Canvas canvas) {
        int height = this.getHeight();

        for (StarAnimationView.Star star : this.mStars) {
            float size = star.scale * this.mBaseSize;
            // Skips stars lying wholly above or below the view.
            if (star.y + size >= 0.0F && star.y - size <= (float) height) {
                int saveCount = canvas.save();
                canvas.translate(star.x, star.y);
                // The angle follows the star's height: with height 800, a star whose top edge is
                // at the bottom of the view is at 360 degrees, at 400 it is at 180, and it reaches
                // 0 as it leaves the top.
                float rotation = 360.0F * ((star.y + size) / (float) height);
                canvas.rotate(rotation);
                int halfSize = Math.round(size);
                this.mDrawable.setBounds(-halfSize, -halfSize, halfSize, halfSize);
                // alpha stays below 1 (0.5 times a scale under 1 plus 0.5 times a random value
                // under 1), so this stays within 0 to 255.
                this.mDrawable.setAlpha(Math.round(star.alpha * 255.0F));
                this.mDrawable.draw(canvas);
                // Undoes the translate and rotate so the next star starts from the untransformed
                // canvas.
                canvas.restoreToCount(saveCount);
            }
        }

    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.mTimeAnimator = new TimeAnimator();
        this.mTimeAnimator.setTimeListener(new TimeAnimator.TimeListener() {
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
                // Before KitKat isLaidOut is not available, so updates run unconditionally there;
                // otherwise they wait until layout has given the view its size.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || StarAnimationView.this.isLaidOut()) {
                    StarAnimationView.this.updateState(deltaTime);
                    StarAnimationView.this.invalidate();
                }
            }
        });
        this.mTimeAnimator.start();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the listener and the field stops the animator from calling into this view;
        // pause and resume check the field for null.
        this.mTimeAnimator.cancel();
        this.mTimeAnimator.setTimeListener(null);
        this.mTimeAnimator.removeAllListeners();
        this.mTimeAnimator = null;
    }

    public void pause() {
        if (this.mTimeAnimator != null && this.mTimeAnimator.isRunning()) {
            this.mCurrentPlayTime = this.mTimeAnimator.getCurrentPlayTime();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.mTimeAnimator.pause();
            }
        }

    }

    public void resume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && this.mTimeAnimator != null && this.mTimeAnimator.isPaused()) {
            this.mTimeAnimator.start();
            // start begins timing anew, so the play time saved in pause is restored after it.
            this.mTimeAnimator.setCurrentPlayTime(this.mCurrentPlayTime);
        }

    }

    private void updateState(float deltaMs) {
        float deltaSeconds = deltaMs / 1000.0F;
        int width = this.getWidth();
        int height = this.getHeight();

        for (StarAnimationView.Star star : this.mStars) {
            // Stars exist only once onSizeChanged has run, which a zero size never triggers.
            if (star == null) {
                continue;
            }
            // Stars move up: at 400 pixels per second, a 16 ms frame moves a star 6.4 pixels.
            star.y -= star.speed * deltaSeconds;
            float size = star.scale * this.mBaseSize;
            // A star is placed again only after its bottom edge has passed above the top of the
            // view.
            if (star.y + size < 0.0F) {
                this.initializeStar(star, width, height);
            }
        }

    }

    private void initializeStar(StarAnimationView.Star star, int width, int height) {
        // Scale lies between 0.45 and just under 1.0.
        star.scale = SCALE_RANDOM_PART * this.mRnd.nextFloat() + SCALE_MIN_PART;
        star.x = (float) width * this.mRnd.nextFloat();
        // Starts below the bottom edge by its own size plus up to a quarter of the height, which
        // staggers arrivals: with height 800 and size 50, y lies from 850 up to 1050.
        star.y = (float) height;
        star.y += star.scale * this.mBaseSize;
        star.y += (float) height * this.mRnd.nextFloat() / 4.0F;
        star.alpha = ALPHA_SCALE_PART * star.scale + ALPHA_RANDOM_PART * this.mRnd.nextFloat();
        // Speed is the product of base speed, alpha and scale, so small faint stars drift slowest;
        // with alpha from 0.225 and scale from 0.45, the slowest is about a tenth of the base
        // speed.
        star.speed = this.mBaseSpeed * star.alpha * star.scale;
    }


    private static class Star {
        private float scale;
        private float alpha;
        private float x;
        private float y;
        private float speed;

        public Star() {
        }
    }

}
