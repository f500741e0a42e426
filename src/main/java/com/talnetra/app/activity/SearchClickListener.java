/*
 * Single click handler for SearchActivity's buttons, branching on the view id. Back finishes and
 * search submits. The three type buttons switch searchType, refresh the tabs and page, and log an
 * event through TCAgent. The history icon wipes saved history for the current type, and the clear
 * button empties the tags and input.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.cache.FileCache;
import com.talnetra.app.util.StatEvents;
import com.tendcloud.tenddata.TCAgent;

class SearchClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        switch (vId) {
            case R.id.search_back:
                activity.finish();
                break;

            case R.id.searchButton:
                activity.submitSearch();
                break;

            case R.id.searchProductButton:
                // Type codes: 2 product, 4 brand, 7 topic; the page state is redispatched after
                // each change.
                activity.searchType = 2;
                activity.updateTabs(activity.searchType);
                activity.dispatchPageState();
                TCAgent.onEvent(activity, StatEvents.singleItemSelect);
                break;

            case R.id.searchBrandButton:
                activity.searchType = 4;
                activity.updateTabs(activity.searchType);
                activity.dispatchPageState();
                TCAgent.onEvent(activity, StatEvents.newsSelect);
                break;

            case R.id.searchTopicButton:
                activity.searchType = 7;
                activity.updateTabs(activity.searchType);
                activity.dispatchPageState();
                TCAgent.onEvent(activity, StatEvents.brandSelect);
                break;

            // Deletes the stored history for the current searchType only, then removes the tag
            // views and shows the empty-history text.
            case R.id.historyIcon:
                FileCache.deleteSearch(activity.searchType);
                activity.historyTags.removeAllViews();
                activity.emptyHistoryText.setVisibility(View.VISIBLE);
                break;

            // Tags and input text are emptied before pageState is reset to 0 and results are
            // hidden, then the page is redispatched. This is the same reset KeywordRemoveListener
            // does when the last tag goes.
            case R.id.search_clear_text:
                activity.suggestionTexts.clear();
                activity.suggestionAdapter.notifyDataSetChanged();
                activity.searchInput.setText("");
                activity.pageState = 0;
                activity.setResultVisible(false);
                activity.dispatchPageState();
                break;
        }
    }
}
