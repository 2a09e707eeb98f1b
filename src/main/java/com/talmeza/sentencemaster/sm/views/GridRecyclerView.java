/*
 * Gives layout animations grid positions when the RecyclerView uses a StaggeredGridLayoutManager,
 * so a GridLayoutAnimationController can order children by row and column. With no adapter or any
 * other layout manager the default parameters are used. The override is called once per child
 * while the layout animation is set up, with the child's index and the total child count.
 */
package com.talmeza.sentencemaster.sm.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

public class GridRecyclerView extends RecyclerView {
    public GridRecyclerView(Context context) {
        super(context);
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        RecyclerView.LayoutManager layoutMgr = getLayoutManager();

        if (null == getAdapter() || !(layoutMgr instanceof StaggeredGridLayoutManager)) {
            super.attachLayoutAnimationParameters(child, params, index, count);
        } else {
            // Reuses parameters already stored on the child's LayoutParams; the cast expects any
            // existing ones to be grid parameters.
            GridLayoutAnimationController.AnimationParameters animationParameters = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;

            if (null == animationParameters) {
                animationParameters = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParameters;
            }


            animationParameters.count = count;
            animationParameters.index = index;

            final int columns = ((StaggeredGridLayoutManager) layoutMgr).getSpanCount();

            animationParameters.columnsCount = columns;
            // Rounded up, so a partial row is counted too.
            animationParameters.rowsCount = (count + columns - 1) / columns;

            // Positions are counted from the last item backwards
            final int invertedIndex = count - 1 - index;

            // Example with count 10 and 3 columns: rowsCount is 4; index 9 gives inverted 0, so
            // column 2 and row 3; index 0 gives inverted 9, so column 2 and row 0. The last item
            // sits bottom-right and any partial row is the top one.
            animationParameters.column = columns - 1 - (invertedIndex % columns);
            animationParameters.row = animationParameters.rowsCount - 1 - invertedIndex / columns;
        }
    }
}
