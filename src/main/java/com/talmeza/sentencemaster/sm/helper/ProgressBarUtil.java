package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.view.View;

import com.talmeza.sentencemaster.sm.R;

/**
 * Shows and hides the loading indicator.
 */
public class ProgressBarUtil {

    public static void show(Context context, View progressView) {
        progressView.setVisibility(View.VISIBLE);
    }

    public static void hide(View progressView) {
        ViewUtil.invisible(progressView);
    }

    /**
     * Id of the loading indicator in the sentence list screen.
     */
    public static int getLoadingView(Context context) {
        // This returns only an id; the caller looks the view up in its own layout.
        return R.id.pb_loading_dot;
    }
}
