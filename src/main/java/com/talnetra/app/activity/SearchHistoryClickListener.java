/*
 * Removes the tapped keyword chip. When none remain, it closes the search screen with an empty
 * "keyword" result; otherwise it cuts that word out of the current search text and starts a new
 * search.
 */
package com.talnetra.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SearchHistoryClickListener implements View.OnClickListener {

	final SearchHistoryAdapter adapter;
	final int position;
	final String item;

	SearchHistoryClickListener(SearchHistoryAdapter adapter, int position, String item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// position is the index captured at bind time; notifyDataSetChanged right after rebinds
		// the remaining chips, so their listeners get the shifted indexes.
		adapter.activity.keywords.remove(position);
		adapter.notifyDataSetChanged();
		if (adapter.activity.keywords.size() == 0) {
			Intent data = new Intent();
			data.putExtra("keyword", "");
			adapter.activity.setResult(Activity.RESULT_OK, data);
			adapter.activity.finish();
		} else {
			// 该项即一个搜索词，只从当前搜索词中移除它的第一处
			String mm = item.trim();
			// Example: keyword "red dress" with item "red" gives at 0 and leaves " dress", which
			// the trim below turns into "dress".
			int at = adapter.activity.filter.keyword.indexOf(mm);
			if (at >= 0) {
				adapter.activity.filter.keyword = adapter.activity.filter.keyword.substring(0, at)
						+ adapter.activity.filter.keyword.substring(at + mm.length());
			}
			adapter.activity.filter.keyword = adapter.activity.filter.keyword.trim();
			if (adapter.activity.filter.keyword != null) {
				adapter.activity.searchInput.setText(adapter.activity.filter.keyword);
				adapter.activity.listView.startRefresh();
			}
		}
	}
}
