/*
 * Watches a view's layout passes and judges whether the soft keyboard is open. It measures how
 * much of the root view's height lies outside the visible window frame and runs the open or close
 * callback to match.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;

public class KeyboardHelper {

    public static void setOpenCloseListener(final View layout, final CustomActionListener onOpenAction, final CustomActionListener onCloseAction) {
        // The listener runs on every global layout pass, so either callback can fire many times in
        // a row for the same state.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                layout.getWindowVisibleDisplayFrame(r);

                // Root height minus visible frame height. For example, 1920 - 1100 = 820 exceeds
                // 500 and counts as open, while a 60-pixel difference counts as closed.
                int heightDiff = layout.getRootView().getHeight() - (r.bottom - r.top);
                if (heightDiff > 500) { // if more than 500 pixels, its probably a keyboard...
                    if (onOpenAction != null) {
                        onOpenAction.action();
                    }
                } else {
                    if (onCloseAction != null) {
                        onCloseAction.action();
                    }
                }
            }
        });
    }
}
