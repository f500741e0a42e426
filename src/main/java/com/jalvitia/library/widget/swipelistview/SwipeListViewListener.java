/*
 * Declares the callbacks a swipe list view makes to its client: items opening or closing on a
 * side, finger movement, clicks on front or back views, dismissal of positions, choice mode
 * changes, reaching either end of the list, and a per-position int swipe mode query.
 */
package com.jalvitia.library.widget.swipelistview;

public interface SwipeListViewListener {

    void onOpened(int position, boolean toRight);

    void onClosed(int position, boolean fromRight);

    void onListChanged();

    void onMove(int position, float x);

    void onStartOpen(int position, int action, boolean right);

    void onStartClose(int position, boolean right);

    void onClickFrontView(int position);

    void onClickBackView(int position);

    void onDismiss(int[] reverseSortedPositions);

    int onChangeSwipeMode(int position);

    void onChoiceStarted();

    void onChoiceEnded();

    void onFirstListItem();

    void onLastListItem();

    void onChoiceChanged(int position, boolean selected);

}
