/*
 * Item decoration that resizes every item as it is laid out instead of setting offsets. Each item
 * gets the RecyclerView's full height and a 20-pixel right margin. outRect is left unchanged, and
 * a null layout params object is only logged.
 */
package com.talnetra.app.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class SearchItemDecoration extends RecyclerView.ItemDecoration {
    final SearchActivity activity;
    SearchItemDecoration(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        try {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            layoutParams.height = parent.getHeight();
            layoutParams.rightMargin = 20;
            view.setLayoutParams(layoutParams);
        } catch(NullPointerException e) {
            e.printStackTrace();
        }
    }
}
