/*
 * Runnable that asks the horizontal list to lay itself out again when it runs, for example when
 * posted to a handler.
 */
package com.talnetra.app.view.extend.list;

class HorizontalLayoutRunnable implements Runnable {
    final HorizontalListView listView;

    HorizontalLayoutRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
