/*
 * Plain RecyclerView holder wrapping the TextView chip built by SearchHistoryAdapter.
 */
package com.talnetra.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

	public SearchHistoryViewHolder(View itemView) {
		super(itemView);
	}

}
