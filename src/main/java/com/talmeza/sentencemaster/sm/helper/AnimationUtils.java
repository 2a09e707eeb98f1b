package com.talmeza.sentencemaster.sm.helper;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomAnimationListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomAnimationListener2;

/**
 * Plays the app's view animations. Every listener given here is called exactly once, also when the
 * view is not drawn and the animation could never run; the end state is then set at once.
 */
public class AnimationUtils {

    private final Context context;

    public AnimationUtils(Context context) {
        this.context = context;
    }

    /**
     * show=true makes the view VISIBLE before it animates in, show=false makes it INVISIBLE after it
     * animates out. A duration of 0 keeps the one in the anim resource.
     */
    public void animation(boolean show, View view, int animRes, int startOffset, int duration, CustomAnimationListener l) {
        // Only the end is reported on; a null listener sets no listener at all.
        animation2(show, view, animRes, startOffset, duration, endOnly(l));
    }

    public void animation2(boolean show, View view, int animRes, int startOffset, int duration, CustomAnimationListener2 l) {
        // INVISIBLE rather than GONE, so a hidden view keeps its space in the layout.
        start(view, animRes, startOffset, duration, show ? View.VISIBLE : View.INVISIBLE, l);
    }

    /**
     * Plays the animation and leaves the visibility as it is.
     */
    public void animation3(View view, int animRes, int startOffset, int duration, CustomAnimationListener l) {
        // The current visibility becomes the end state, so it is left as it is.
        start(view, animRes, startOffset, duration, view.getVisibility(), endOnly(l));
    }

    public void animateView_vibrate4(View view) {
        animateView_vibrate4(view, null);
    }

    public void animateView_vibrate4(View view, CustomAnimationListener l) {
        animation3(view, R.anim.vibrate4, 0, 0, l);
    }

    /**
     * Animates the view out, runs midAction, then animates it in; a view that is not shown only
     * runs midAction and appears.
     */
    public void toggleAnimationOrAppear(final View view, final CustomActionListener midAction, int outAnimRes, final int inAnimRes,
                                        int outOffset, final int inOffset, int outDuration, final int inDuration, final CustomAnimationListener l) {
        // The in animation starts only after the out animation has ended and midAction has run.
        animation(false, view, outAnimRes, outOffset, outDuration, new CustomAnimationListener() {
            @Override
            public void onAnimationEnd() {
                midAction.action();
                animation(true, view, inAnimRes, inOffset, inDuration, l);
            }
        });
    }

    /**
     * Bounces the view up and back down once, after delay ms.
     */
    public void animationUpDown(Context context, View view, int delay) {
        // The view rises 8 dp and comes back down, taking 400 ms in all.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, -MultiDevicesHelper.dpToPx(context, 8), 0);
        animator.setStartDelay(delay);
        animator.setDuration(400);
        animator.start();
    }

    /**
     * Fades the text out, sets the new text and fades it in again.
     */
    public void toggleTextAnimation(int kind, final TextView tv, final String text) {
        // 150 ms out and 150 ms in, 300 ms in all. The text changes while it cannot be seen.
        tv.animate().alpha(0).setDuration(150).withEndAction(new Runnable() {
            @Override
            public void run() {
                tv.setText(text);
                tv.animate().alpha(1).setDuration(150);
            }
        });
    }

    /**
     * Turns the card edge-on, runs onHalfway to change its face, and turns it back.
     */
    public static void animationFlipCard(final View card, final CustomActionListener onHalfway) {
        // At 90 degrees the card is edge-on, so the change of face cannot be seen.
        card.animate().rotationY(90).setDuration(150).withEndAction(new Runnable() {
            @Override
            public void run() {
                onHalfway.action();
                // The second half starts from -90, so the card goes on turning the same way
                // instead of turning back.
                card.setRotationY(-90);
                card.animate().rotationY(0).setDuration(150);
            }
        });
    }

    private static CustomAnimationListener2 endOnly(final CustomAnimationListener l) {
        // A null listener stays null, so start skips every listener call.
        return l == null ? null : new CustomAnimationListener2() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                l.onAnimationEnd();
            }
        };
    }

    private void start(final View view, int animRes, int startOffset, int duration, final int endVisibility, final CustomAnimationListener2 l) {
        // Made visible first, so the isShown check below can pass for a view that is meant to
        // appear.
        if (endVisibility == View.VISIBLE) view.setVisibility(View.VISIBLE);
        if (!view.isShown()) {
            // A view that is not drawn never runs its animation, so it would never end.
            view.setVisibility(endVisibility);
            // The listener still gets start and then end, in that order.
            if (l != null) {
                l.onAnimationStart();
                l.onAnimationEnd();
            }
            return;
        }
        Animation animation = android.view.animation.AnimationUtils.loadAnimation(context, animRes);
        animation.setStartOffset(startOffset);
        // 0 or less keeps the duration from the anim resource.
        if (duration > 0) animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (l != null) l.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The visibility is set before the listener runs, so the listener sees the end
                // state.
                view.setVisibility(endVisibility);
                if (l != null) l.onAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
