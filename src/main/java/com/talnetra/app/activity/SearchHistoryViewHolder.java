package com.talnetra.app.activity;

import android.view.View;

class SearchHistoryViewHolder extends android.support.v7.widget.el {

	public SearchHistoryViewHolder(View itemView) {
		super(itemView);
	}

}
