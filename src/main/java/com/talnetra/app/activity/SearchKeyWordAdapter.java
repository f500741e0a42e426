/*
 * RecyclerView adapter over SearchActivity's suggestionTexts. Each entry becomes a
 * rounded-background TextView tag, and binding attaches a KeywordRemoveListener so tapping a tag
 * removes it. The adapter reads the activity's list live, so callers must notify it after changing
 * that list, as the listeners here do.
 */
package com.talnetra.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnetra.app.R;

class SearchKeyWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final SearchActivity activity;

    SearchKeyWordAdapter(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return activity.suggestionTexts.size();
    }

    public SearchKeyWordHolder createHolder(ViewGroup parent, int viewType) {
        // Tags are built in code rather than from a layout: padding is 10 pixels left and right,
        // and text size is 12 scaled points.
        TextView textView = new TextView(parent.getContext());
        textView.setBackgroundResource(R.drawable.keyword_corner_bg);
        textView.setTextColor(activity.getResources().getColor(R.color.c_1a1a1a));
        textView.setPadding(10, 0, 10, 0);
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return new SearchKeyWordHolder(textView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SearchKeyWordHolder) holder, position);
    }

    public void bindHolder(SearchKeyWordHolder holder, final int position) {
        String text = activity.suggestionTexts.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(text);
        // A fresh listener is set on every bind, so its position and text match the entry now
        // shown in a reused view.
        textView.setOnClickListener(new KeywordRemoveListener(this, position, text));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

}
