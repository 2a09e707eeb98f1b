/*
 * Static helpers for Android views: popup menus with extra items added at runtime, hiding views,
 * removing the window title, reading status-bar and action-bar heights, and a drag-to-dismiss
 * panel over a dim layer. The panel has a set order: iniTouchDragView hides both views,
 * openTouchDragView fades and slides them in, setupTouchToDragView lets the user drag the panel
 * down by its top margin, and closeTouchDragView slides it out. The static fields _yDelta and
 * originalTopMargin are shared by every panel driven through this class, so two panels in use at
 * once would overwrite each other's values.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomAnimationListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomAnimationListener2;

import java.util.ArrayList;

public class ViewUtil {

    /**
     * Gap between the finger's raw Y and the panel's top margin, taken at ACTION_DOWN so that
     * ACTION_MOVE can move the margin by the finger's travel without the panel jumping to the
     * finger.
     */
    private static int _yDelta = 0;
    /**
     * Resting top margin of the panel, read when the open animation ends; the upward clamp, the
     * dim alpha, the close threshold, the spring-back and the reset on close all measure against
     * it. It stays 0 until an open animation has finished.
     */
    private static int originalTopMargin = 0;
    /**
     * Inflates menuRes first and then appends each helper item with its group, id, order and
     * title; a null list shows only the inflated items, and the one listener receives clicks on
     * both kinds.
     */
    public static void showMenu(View v, Context context, ArrayList<MenuItemHelperModal> menuItemHelperModalArrayList,
                                int menuRes, PopupMenu.OnMenuItemClickListener listener) {
        PopupMenu popup = new PopupMenu(context, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(menuRes, popup.getMenu());
        popup.setOnMenuItemClickListener(listener);
        if(menuItemHelperModalArrayList != null){
            for(MenuItemHelperModal item : menuItemHelperModalArrayList){
                popup.getMenu().add(item.groupID, item.itemId, item.order, item.title);
            }
        }
        popup.show();
    }
    public static void invisibleView(View v) {
        v.setVisibility(View.INVISIBLE);
    }
    public static void invisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }
    public static void setFullScreen(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Both listeners cast touchView's layout params to FrameLayout.LayoutParams, so the panel must
     * sit in a FrameLayout or the cast throws ClassCastException on the first touch.
     */
    public static void setupTouchToDragView(final View vDim, final View touchView, final View parentView,
                                            final CustomActionListener customActionListenerOnClose) {
        vDim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(customActionListenerOnClose != null){
                    customActionListenerOnClose.action();
                }
            }
        });
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) touchView
                        .getLayoutParams();

                // Raw screen coordinates are used because the panel itself moves during the drag,
                // which would shift view-relative coordinates under the finger.
                int X = (int) event.getRawX();
                int Y = (int) event.getRawY();
                Log.d("onTouch", "Y: " + Y);
                // Masking removes the pointer-index bits, so multi-touch action codes still reach
                // the right case.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        FrameLayout.LayoutParams lParams2 = (FrameLayout.LayoutParams) view
                                .getLayoutParams();
                        // Example: a touch at raw Y 900 on a panel with margin 300 gives a delta
                        // of 600; moving to Y 1000 then sets the margin to 400.
                        _yDelta = Y - lParams2.topMargin;
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release more than 1000 px below the resting margin closes the view.
                        // As with the dim tap, a null listener does nothing.
                        if (lParams.topMargin > (originalTopMargin + 1000)) {
                            if (customActionListenerOnClose != null) {
                                customActionListenerOnClose.action();
                            }
                        } else {
                            // animate the view back to its original position
                            Animation a = new Animation() {
                                @Override
                                protected void applyTransformation(float interpolatedTime, Transformation t) {
                                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) touchView.getLayoutParams();
                                    int oriMargin = lp.topMargin;
                                    // The margin is reread on each frame, so each frame covers the
                                    // given fraction of the gap that is left rather than of the
                                    // starting gap; at interpolatedTime 1 it lands exactly on
                                    // originalTopMargin.
                                    lp.topMargin = (int) (oriMargin + (originalTopMargin - oriMargin) * interpolatedTime);
                                    touchView.setLayoutParams(lp);
                                }
                            };

                            a.setDuration(500);
                            touchView.startAnimation(a);
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        lParams.topMargin = (Y - _yDelta);
                        Log.d("onTouch", "topMargin: " + lParams.topMargin);
                        // Upward drags past the resting margin return here, before
                        // setLayoutParams, the dim update and the parent invalidate.
                        if (lParams.topMargin < originalTopMargin) {
                            return true;
                        }
                        view.setLayoutParams(lParams);
                        // With a resting margin of 200 and a current margin of 800, alpha is 0.25,
                        // so the dim fades as the panel goes down and reaches 1 at rest.
                        float alpha = (float)originalTopMargin / (float)lParams.topMargin;
                        Log.d("onTouch", "alpha: " + alpha);
                        vDim.setAlpha(alpha);
                        break;
                }
                parentView.invalidate();
                // Returning true for every event consumes the gesture, so the later MOVE and UP
                // events reach this listener.
                return true;
            }
        });
    }

    /**
     * The resting margin is captured only when the slide-in ends, so a drag that starts before
     * then measures against the previous value.
     */
    public static void openTouchDragView(Context context, View vDim, final View touchView,
                                         final CustomActionListener customActionListener) {
        new AnimationUtils(context).animation(true, vDim, R.anim.fade_in_normal, 0, 500, null);
        new AnimationUtils(context).animation2(true, touchView, R.anim.slide_in_from_bottom_fade_in, 0, 0, new CustomAnimationListener2() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                originalTopMargin = ((FrameLayout.LayoutParams) touchView.getLayoutParams()).topMargin;
                if(customActionListener != null){
                    customActionListener.action();
                }
            }
        });
    }

    /**
     * Hides both views, which is the state that openTouchDragView animates them from.
     */
    public static void iniTouchDragView(View vDim, View touchView) {
        invisible(touchView);
        invisible(vDim);
    }

    /**
     * After the slide-out, the margin is reset to the resting value so that the next open starts
     * there rather than where the user let go; the listener runs only after that reset.
     */
    public static void closeTouchDragView(final Context context, View vDim, final View touchView,
                                          final View parentView, final CustomActionListener customActionListener) {
        new AnimationUtils(context).animation(false, vDim, R.anim.fade_out_normal, 0, 600, null);
        new AnimationUtils(context).animation(false, touchView, R.anim.slide_out_to_bottom_crazy_fade_out, 0, 400, new CustomAnimationListener() {
            @Override
            public void onAnimationEnd() {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) touchView.getLayoutParams();
                lp.topMargin = originalTopMargin;
                touchView.setLayoutParams(lp);
                parentView.invalidate();
                if(customActionListener != null){
                    customActionListener.action();
                }
            }
        });
    }

    /**
     * Looks up the platform dimen by name; getIdentifier returns 0 when there is no such resource,
     * and the method then returns 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    public static int getAppBarHeight(Context context) {
        int result = 0;
        final TypedValue typedValue = new TypedValue();
        // Resolves the theme's action bar size and converts it with the system display metrics; it
        // returns 0 when the theme does not define the attribute.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            result = TypedValue.complexToDimensionPixelSize(typedValue.data, Resources.getSystem().getDisplayMetrics());
        }
        return result;
    }

    /**
     * Holds one extra popup entry; its fields go unchanged to Menu.add in showMenu.
     */
    public static class MenuItemHelperModal{
        public String title;
        public int groupID;
        public int itemId;
        public int order;

        public MenuItemHelperModal(String name, int groupId, int itemId, int order){
            this.title = name;
            this.groupID = groupId;
            this.itemId = itemId;
            this.order = order;
        }
    }
}
