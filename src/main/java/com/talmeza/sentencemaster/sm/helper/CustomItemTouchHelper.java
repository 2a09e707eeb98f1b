package com.talmeza.sentencemaster.sm.helper;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.talmeza.sentencemaster.sm.interfaces.ItemTouchListener;

/**
 * Class extended from ItemTouchHelper.Callback to handle swipe events
 */

public class CustomItemTouchHelper extends ItemTouchHelper.Callback {
    /**
     * Only ONLY_LEFT is public. Callers pass the values 2 and 3 as plain numbers or get them
     * through getSituation.
     */
    public static final int ONLY_LEFT = 1;
    private static final int
            ONLY_RIGHT = 2,
            LEFT_OR_RIGHT = 3;
    private final ItemTouchListener listener;
    private int swipeCase;

    public CustomItemTouchHelper(ItemTouchListener listener, int swipeCase) {
        super();
        this.listener = listener;
        this.swipeCase = swipeCase;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    /**
     * Get movement flags
     * @param recyclerView see {@link ItemTouchHelper.Callback#getMovementFlags(RecyclerView, RecyclerView.ViewHolder)}
     * @param viewHolder see {@link ItemTouchHelper.Callback#getMovementFlags(RecyclerView, RecyclerView.ViewHolder)}
     * @return move case
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {

        // Passed as drag flags, so it is unused while long-press drag is disabled.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;

        int swipeFlags;

        switch (swipeCase) {
            case ONLY_LEFT://left
                swipeFlags = ItemTouchHelper.LEFT;
                break;
            case ONLY_RIGHT://right
                swipeFlags = ItemTouchHelper.RIGHT;
                break;
            default://all
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter position can be NO_POSITION if the item was removed mid-swipe.
        listener.swipe(viewHolder.getAdapterPosition(), direction);
    }

    /**
     * situation handler
     * @param turn situation code. unknown values map to LEFT_OR_RIGHT
     * @return swipe case for the situation
     */
    public static int getSituation(int turn) {
        // Rotates the codes so that 1 maps to 2, 2 to 3, and 3 to 1.
        switch (turn) {
            case 1:
                return ONLY_RIGHT;
            case 2:
                return LEFT_OR_RIGHT;
            case 3:
                return ONLY_LEFT;
            default:
                return LEFT_OR_RIGHT;
        }
    }
}
