/*
 * Shows each string in SearchProductActivity.keywords as a bordered TextView chip in a
 * RecyclerView. It reads the activity's list directly, so the count and the text always follow
 * that list. Each bind attaches a new SearchHistoryClickListener that holds that row's position
 * and text, so after the list changes notifyDataSetChanged must run to rebind positions.
 */
package com.talnetra.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnetra.app.R;

class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	final SearchProductActivity activity;

	SearchHistoryAdapter(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getItemCount() {
		return activity.keywords.size();
	}

	public SearchHistoryViewHolder createTextView(ViewGroup viewGroup, int i) {
		TextView textView = new TextView(viewGroup.getContext());
		textView.setBackgroundResource(R.drawable.selectable_bg_with_border);
		textView.setTextColor(activity.getResources().getColor(R.color.black));
		// Padding is in pixels, and text size 12 is in sp, the TextView default unit.
		textView.setPadding(10, 0, 10, 0);
		textView.setTextSize(12);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		return new SearchHistoryViewHolder(textView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int p) {
		bindTextView((SearchHistoryViewHolder) viewHolder, p);
	}

	// 给TextView赋值
	public void bindTextView(SearchHistoryViewHolder textViewHolder, int position) {
		final String item = activity.keywords.get(position);
		TextView textView = (TextView) textViewHolder.itemView;
		textView.setText(item);
		textView.setOnClickListener(new SearchHistoryClickListener(this, position, item));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// The view type is ignored, so every row is the same TextView chip.
		return createTextView(viewGroup, i);
	}

}
