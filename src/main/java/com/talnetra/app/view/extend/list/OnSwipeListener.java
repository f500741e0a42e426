package com.talnetra.app.view.extend.list;

public interface OnSwipeListener {

    /**
     * Called when the item is starting to swipe
     * 
     * @param position The current swiping item's position.
     */
    void onSwipeStart(int position);

    /**
     * Called when the item is finished swiping
     *
     * @param position The current swiping item's position.
     */
    void onSwipeEnd(int position);

}
