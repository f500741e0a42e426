/*
 * Gives empty bodies to every SwipeListViewListener callback, so a subclass overrides only what it
 * needs.
 */
package com.jalvitia.library.widget.swipelistview;

/**
 * A SwipeListViewListener whose callbacks do nothing, so a caller overrides only those it needs.
 */
public class BaseSwipeListViewListener implements SwipeListViewListener {

    @Override
    public void onOpened(int position, boolean toRight) {
    }

    @Override
    public void onClosed(int position, boolean fromRight) {
    }

    @Override
    public void onListChanged() {
    }

    /**
     * x is the front view's current translation, already clamped to the row's swipe mode.
     */
    @Override
    public void onMove(int position, float x) {
    }

    /**
     * action carries the swipe mode in force for the row, and right is true for a rightward drag.
     */
    @Override
    public void onStartOpen(int position, int action, boolean right) {
    }

    @Override
    public void onStartClose(int position, boolean right) {
    }

    /**
     * SwipeListView calls this when a finger lifts from a row without having swiped, with the
     * adapter position, headers left out.
     */
    @Override
    public void onClickFrontView(int position) {
    }

    @Override
    public void onClickBackView(int position) {
    }

    @Override
    public void onDismiss(int[] reverseSortedPositions) {
    }

    /**
     * SWIPE_MODE_DEFAULT keeps the list's own swipe mode for every row.
     */
    @Override
    public int onChangeSwipeMode(int position) {
        return SwipeListView.SWIPE_MODE_DEFAULT;
    }

    @Override
    public void onChoiceStarted() {
    }

    @Override
    public void onChoiceEnded() {
    }

    @Override
    public void onFirstListItem() {
    }

    @Override
    public void onLastListItem() {
    }

    @Override
    public void onChoiceChanged(int position, boolean selected) {
    }
}
