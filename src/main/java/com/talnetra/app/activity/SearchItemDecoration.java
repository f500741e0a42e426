package com.talnetra.app.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.du;
import android.support.v7.widget.dw;
import android.support.v7.widget.ei;
import android.view.View;

/**
 * Gives each item the full height of the list and a 20 px right margin.
 */
class SearchItemDecoration extends du {
    final SearchActivity activity;
    SearchItemDecoration(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(Rect outRect, View view, RecyclerView parent, ei state) {
        try {
            dw layoutParams = (dw) view.getLayoutParams();
            // Stretches every item to the list's height each time offsets are computed.
            layoutParams.height = parent.getHeight();
            layoutParams.rightMargin = 20;
            view.setLayoutParams(layoutParams);
        } catch(NullPointerException e) {
            e.printStackTrace();
        }
    }
}
