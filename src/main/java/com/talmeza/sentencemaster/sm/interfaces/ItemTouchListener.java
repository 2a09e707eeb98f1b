package com.talmeza.sentencemaster.sm.interfaces;

/**
 * Called when a list item is moved or swiped away.
 */
public interface ItemTouchListener {
    /**
     * Only positions are passed, so the listener keeps its own data in step with the list.
     */
    public void onMove(int fromPos, int toPos);

    public void swipe(int position, int direction);
}
