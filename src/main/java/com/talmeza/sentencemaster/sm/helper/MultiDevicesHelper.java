package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

/**
 * Sizes that depend on the screen: dp to px, the word chips' margins and padding, and the number of
 * grid columns (more on tablets, whose smaller side is at least 600 dp).
 */
public class MultiDevicesHelper {

    public static int dpToPx(Context context, int dp) {
        // The result is rounded to the nearest pixel. For example, 8 dp at density 2.75 is 22 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getColumn(Context context) {
        // smallestScreenWidthDp does not change with rotation, so the column count stays the same
        // when the device is turned.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 3 : 2;
    }

    public static float getElevationOfWordSnippet(Context context) {
        return dpToPx(context, 2);
    }

    /**
     * Left margin of the first word in a row.
     */
    public static int getMarginLeftOfWordSnippet1InPX(Context context) {
        return dpToPx(context, 8);
    }

    /**
     * Left margin of the words that follow another one in the row.
     */
    public static int getMarginLeftOfWordSnippet2InPX(Context context) {
        // A 4 dp right margin plus a 4 dp left margin gives 8 dp between two words, the same as
        // the first word's 8 dp from the row edge.
        return dpToPx(context, 4);
    }

    public static int getMarginRightOfWordSnippet1InPX(Context context) {
        return dpToPx(context, 4);
    }

    /**
     * Right margin when each row holds one word.
     */
    public static int getMarginRightOfWordSnippet2InPX(Context context) {
        return dpToPx(context, 8);
    }

    /**
     * Top margin of the words in the first row.
     */
    public static int getMarginTopOfWordSnippet1InPX(Context context) {
        return dpToPx(context, 8);
    }

    public static int getMarginTopOfWordSnippet2InPX(Context context) {
        // Rows after the first get 4 dp top plus the 4 dp bottom margin of the row above, which
        // makes 8 dp, matching the first row's top margin.
        return dpToPx(context, 4);
    }

    public static int getMarginBottomOfWordSnippetInPX(Context context) {
        return dpToPx(context, 4);
    }

    public static int getPaddingLROfWordSnippet(Context context) {
        // The same padding is used on both the left and the right.
        return dpToPx(context, 12);
    }

    /**
     * Corner radius of the word chips and grid cards.
     */
    public static int getRadiusButtonCharInPX(Context context) {
        return dpToPx(context, 8);
    }
}
