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
		adapter.activity.keywords.remove(position);
		adapter.notifyDataSetChanged();
		if (adapter.activity.keywords.size() == 0) {
			Intent data = new Intent();
			data.putExtra("keyword", "");
			adapter.activity.setResult(Activity.RESULT_OK, data);
			adapter.activity.finish();
		} else {
			// 取该项的前两个字符，从当前搜索词中移除
			String mm = item.substring(0, item.length() - (item.length() - 2));
			adapter.activity.filter.keyword = adapter.activity.filter.keyword.replace(mm.trim(), "");
			adapter.activity.filter.keyword = adapter.activity.filter.keyword.trim();
			if (adapter.activity.filter.keyword != null) {
				adapter.activity.searchInput.setText(adapter.activity.filter.keyword);
				adapter.activity.listView.startRefresh();
			}
		}
	}
}
