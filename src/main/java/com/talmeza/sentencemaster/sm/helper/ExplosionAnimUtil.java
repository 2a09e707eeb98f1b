package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Small particle bursts drawn over the window: particles fly out of a point and fade away.
 */
public class ExplosionAnimUtil {

    /**
     * Particles are spread evenly around the circle, 360 / 12 = 30 degrees apart.
     */
    private static final int PARTICLES = 12;

    /**
     * After delay ms, bursts the theme's particle image out of the anchor's centre.
     */
    public static void playExplosion(final Activity activity, final View anchor, int delay) {
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The location is read when the post runs, after the delay, not when it is posted.
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                int size = MultiDevicesHelper.dpToPx(activity, 12);
                // Each particle travels 60 dp from the centre. For example, i = 0 goes (60, 0),
                // and i = 3 goes (0, 60), straight down the screen.
                int distance = MultiDevicesHelper.dpToPx(activity, 60);
                for (int i = 0; i < PARTICLES; i++) {
                    ImageView particle = new ImageView(activity);
                    particle.setImageResource(ThemeUtils.getExplosionEffectParticleImage(activity));
                    double angle = 2 * Math.PI * i / PARTICLES;
                    fly((ViewGroup) activity.getWindow().getDecorView(), particle, size,
                            location[0] + anchor.getWidth() / 2f, location[1] + anchor.getHeight() / 2f,
                            (float) (Math.cos(angle) * distance), (float) (Math.sin(angle) * distance), 600);
                }
            }
        }, delay);
    }

    /**
     * Adds a size x size particle to the window view with its centre at (x, y), moves it by (dx, dy)
     * while it fades out, then removes it.
     */
    static void fly(final ViewGroup window, final View particle, int size, float x, float y, float dx, float dy, long duration) {
        window.addView(particle, new ViewGroup.LayoutParams(size, size));
        // setX and setY place the top-left corner, so half the size is subtracted to centre the
        // particle on (x, y).
        particle.setX(x - size / 2f);
        particle.setY(y - size / 2f);
        // The translation adds to the position set above, and alpha falls to 0 over the duration.
        // The end action then removes the view so particles do not pile up in the window.
        particle.animate().translationXBy(dx).translationYBy(dy).alpha(0).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                window.removeView(particle);
            }
        });
    }
}
