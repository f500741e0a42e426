/*
 * Handles a tap on one keyword tag in the search screen. It drops that tag from the activity's
 * shared suggestionTexts list and refreshes the adapter. If no tag remains, the page goes back to
 * plain text input. Otherwise the tag's word is stripped from the activity's keyword and results
 * are shown for what is left.
 */
package com.talnetra.app.activity;

import android.view.View;

class KeywordRemoveListener implements View.OnClickListener {

    final SearchKeyWordAdapter adapter;
    final int position;
    final String keyword;

    KeywordRemoveListener(SearchKeyWordAdapter adapter, int position, String keyword) {
        this.adapter = adapter;
        this.position = position;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        // position was captured by SearchKeyWordAdapter.bindHolder when this tag was bound.
        adapter.activity.suggestionTexts.remove(position);
        adapter.notifyDataSetChanged();
        // With the last tag gone, the input is shown again with empty text, results are hidden,
        // and the page state is reset and redispatched.
        if (adapter.activity.suggestionTexts.size() == 0) {
            adapter.activity.pageState = 0;

            adapter.activity.setResultVisible(false);

            adapter.activity.suggestionList.setVisibility(View.GONE);
            adapter.activity.searchInput.setVisibility(View.VISIBLE);
            adapter.activity.searchInput.setText("");

            adapter.activity.dispatchPageState();
        } else {
            // The tag is the word plus " X" (see showSuggestions), so the word, trimmed, is what
            // gets removed.
            String splitKey = keyword.substring(0, keyword.length() - 2).trim();
            // Only its first occurrence is removed from the keyword.
            int at = adapter.activity.keyword.indexOf(splitKey);
            if (at >= 0) {
                adapter.activity.keyword = adapter.activity.keyword.substring(0, at)
                        + adapter.activity.keyword.substring(at + splitKey.length());
            }
            // Example: keyword "red shoe" with tag "shoe X" gives splitKey "shoe", found at 4,
            // leaving "red ", which trims to "red".
            adapter.activity.keyword = adapter.activity.keyword.trim();
            if (adapter.activity.keyword != null) {
                adapter.activity.searchInput.setText(adapter.activity.keyword);
            }
            adapter.activity.showResultFragment();
        }
    }
}
