/*
 * Callback that fills a SwipeMenu for a row before it is shown.
 */
package com.talnetra.app.view.extend.list.swipmenu;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
