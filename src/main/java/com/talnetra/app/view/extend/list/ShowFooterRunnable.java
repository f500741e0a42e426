/*
 * Makes the XListView footer visible when it runs, so the change can be posted instead of applied
 * at once.
 */
package com.talnetra.app.view.extend.list;

import android.view.View;

class ShowFooterRunnable implements Runnable {

    final XListView listView;

    ShowFooterRunnable(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.footerView.setVisibility(View.VISIBLE);
    }
}
