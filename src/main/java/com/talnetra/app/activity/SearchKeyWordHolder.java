/*
 * Plain view holder wrapping the keyword tag TextView built in SearchKeyWordAdapter.createHolder.
 */
package com.talnetra.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SearchKeyWordHolder extends RecyclerView.ViewHolder {
    public SearchKeyWordHolder(View v) {
        super(v);
    }
}
