package com.talnetra.app.view.extend.list.swipemenu;

/**
 * Fills a row's SwipeMenu before its view is built. The list calls create(); implementations
 * written against createMenu() are reached through the default create().
 */
public interface SwipeMenuCreator {

    default void create(SwipeMenu menu) {
        createMenu(menu);
    }

    /**
     * Does nothing by default, so an implementation that overrides neither method leaves the menu
     * empty.
     */
    default void createMenu(SwipeMenu menu) {
    }
}
