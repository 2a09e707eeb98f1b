package com.talmeza.sentencemaster.sm.helper;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.talmeza.sentencemaster.sm.R;

/**
 * Gradient drawables for backgrounds, chips and cards, and the random colour pairs they use.
 */
public class DrawableUtils {

    /**
     * The themes' gradient pairs, as colour resource ids.
     */
    private static final int[][] COUPLE_COLORS = {
            {R.color.brandColorLighter, R.color.brandColor},
            {R.color.redd, R.color.redDarker},
            {R.color.cyan, R.color.cyanDarker},
            {R.color.purple, R.color.purpleDarker},
            {R.color.orange, R.color.orangeDarker},
            {R.color.gradient_theme_color_5a, R.color.gradient_theme_color_5b}
    };

    /**
     * These are drawable resource ids, not colours.
     */
    private static final int[] WIDGET_DRAWABLES = {
            R.drawable.background_gradient_brand_color, R.drawable.background_gradient_dirt,
            R.drawable.background_gradient_dark, R.drawable.background_gradient_green,
            R.drawable.background_gradient_light_orange
    };

    /**
     * colorResIds are colour resource ids; the first two make the gradient, and null takes a random
     * pair. solidColor -1 means none. A stroke colour id of 0 draws no stroke.
     */
    public static Drawable createGradientDrawable(Context context, int shape, int solidColor, int[] colorResIds,
                                                  GradientDrawable.Orientation orientation, int cornerRadius,
                                                  int strokeColorResId, int strokeWidth) {
        // Only the first two ids are read, so the array must hold at least two.
        int[] ids = colorResIds != null ? colorResIds : getRandomBackgroundFlatCoupleColor();
        // The ids are resolved to colour values here because CustomDrawableUtils takes colours,
        // not ids.
        GradientDrawable drawable = (GradientDrawable) CustomDrawableUtils.createGradientDrawable(new int[]{
                context.getResources().getColor(ids[0]), context.getResources().getColor(ids[1])}, orientation);
        drawable.setShape(shape);
        drawable.setCornerRadius(cornerRadius);
        // A solid colour replaces the gradient, so the pair above is not shown when one is given.
        // Because -1 is opaque white (0xFFFFFFFF), white can't be asked for as the solid colour.
        if (solidColor != -1) drawable.setColor(solidColor);
        // strokeWidth is in pixels.
        if (strokeColorResId != 0) drawable.setStroke(strokeWidth, context.getResources().getColor(strokeColorResId));
        return drawable;
    }

    /**
     * A random pair of colour resource ids.
     */
    public static int[] getRandomBackgroundFlatCoupleColor() {
        // This returns the table's own row, not a copy, so a caller must not write into it.
        return COUPLE_COLORS[RandUtils.randInt(0, COUPLE_COLORS.length - 1)];
    }

    /**
     * A random pair for the drop-style background, as colour values. Every caller passes 0 and false.
     */
    public static int[] getRandomBackgroundDropStyleCoupleColors(Context context, int style, boolean reversed) {
        int[] ids = getRandomBackgroundFlatCoupleColor();
        return new int[]{context.getResources().getColor(ids[0]), context.getResources().getColor(ids[1])};
    }

    public static int getRandomDrawableForWidget() {
        return WIDGET_DRAWABLES[RandUtils.randInt(0, WIDGET_DRAWABLES.length - 1)];
    }

    /**
     * Fades the target's background gradient from one colour pair to the other and returns the pair
     * and orientation it ends on, for the next run to start from.
     */
    public static CustomInfo1 animateBackgroundGradient(View target, final int[] fromColors, final int[] toColors, int duration,
                                                        GradientDrawable.Orientation lastOrient) {
        // The animation starts from fromColors in lastOrient; a null orientation falls back to top
        // to bottom.
        final GradientDrawable drawable = (GradientDrawable) CustomDrawableUtils.createGradientDrawable(fromColors, lastOrient);
        target.setBackground(drawable);
        final ArgbEvaluator evaluator = new ArgbEvaluator();
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // toColors sets the count, so fromColors must be at least as long.
                int[] colors = new int[toColors.length];
                for (int i = 0; i < colors.length; i++) {
                    // The fraction runs from 0 to 1, so the first frame shows fromColors and the
                    // last shows toColors.
                    colors[i] = (Integer) evaluator.evaluate(animation.getAnimatedFraction(), fromColors[i], toColors[i]);
                }
                drawable.setColors(colors);
            }
        });
        animator.start();
        // This returns at once, before the animation ends. The pair is the one the animation is
        // heading to, not what is on screen yet.
        return new CustomInfo1(toColors, drawable.getOrientation());
    }

    /**
     * A drawable with no size of its own (a gradient) is drawn at 100 x 100 px.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A gradient with no set size reports -1 here, so it falls back to 100 px.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 100;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 100;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before drawing. This also changes the bounds of a drawable that a
        // view is still showing.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The colours and orientation a background animation ended on.
     */
    public static class CustomInfo1 {
        /**
         * The array passed in is kept as it is, not copied.
         */
        private final int[] color;
        private final GradientDrawable.Orientation orient;

        CustomInfo1(int[] color, GradientDrawable.Orientation orient) {
            this.color = color;
            this.orient = orient;
        }

        public int[] getColor() {
            return color;
        }

        public GradientDrawable.Orientation getOrient() {
            return orient;
        }
    }
}
