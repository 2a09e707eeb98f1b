package com.talmeza.sentencemaster.sm.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Gradient backgrounds built from colour values (not resource ids).
 */
public class CustomDrawableUtils {

    /**
     * A null orientation means top to bottom.
     */
    public static Drawable createGradientDrawable(int[] colors, GradientDrawable.Orientation orientation) {
        // The drawable is built as a GradientDrawable, and callers cast it back to set the shape,
        // corners and colours.
        return new GradientDrawable(orientation != null ? orientation : GradientDrawable.Orientation.TOP_BOTTOM, colors);
    }
}
