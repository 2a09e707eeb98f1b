/*
 * Drops 40 small rotated squares from random points along the top edge of a view, colouring them
 * from a fixed palette in turn. Each square goes to ExplosionAnimUtil.fly on the root view, which
 * moves it, fades it out and then removes it.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * A burst of coloured confetti that falls over a view.
 */
public class ConfettiUtil {

    private static final int[] COLORS = {Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA, Color.CYAN};

    /**
     * Drops confetti from the top edge of root down across it.
     */
    public static void play(View root) {
        int[] location = new int[2];
        root.getLocationInWindow(location);
        int size = MultiDevicesHelper.dpToPx(root.getContext(), 8);
        for (int i = 0; i < 40; i++) {
            View piece = new View(root.getContext());
            piece.setBackgroundColor(COLORS[i % COLORS.length]);
            piece.setRotation((float) (Math.random() * 360));
            // The sideways drift is within ±5 piece sizes, the fall is half to all of root's
            // height, and each piece lasts 1.5 to 2.5 s.
            ExplosionAnimUtil.fly((ViewGroup) root.getRootView(), piece, size,
                    location[0] + (float) (Math.random() * root.getWidth()), location[1],
                    (float) ((Math.random() - 0.5) * size * 10), (float) ((0.5 + Math.random() / 2) * root.getHeight()),
                    1500 + (long) (Math.random() * 1000));
        }
    }
}
