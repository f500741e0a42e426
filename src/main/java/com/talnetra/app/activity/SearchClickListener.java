package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.cache.FileCache;
import com.talnetra.app.util.StatEvents;
import com.tendcloud.tenddata.TCAgent;

/**
 * Handles the search screen buttons, including the type tabs that change searchType.
 */
class SearchClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        switch (vId) {
            case R.id.searchFinish:
                activity.finish();
                break;

            case R.id.searchSubmit:
                activity.submitSearch();
                break;

            case R.id.searchProduct:
                // Type codes: 2 product, 4 news, 7 brand; the page state is redispatched after
                // each change.
                activity.searchType = 2;
                activity.updateTabs(activity.searchType);
                activity.dispatchPageState();
                TCAgent.onEvent(activity, StatEvents.singleItemSelect);
                break;

            case R.id.searchNews:
                activity.searchType = 4;
                activity.updateTabs(activity.searchType);
                activity.dispatchPageState();
                TCAgent.onEvent(activity, StatEvents.newsSelect);
                break;

            case R.id.searchBrand:
                activity.searchType = 7;
                activity.updateTabs(activity.searchType);
                activity.dispatchPageState();
                TCAgent.onEvent(activity, StatEvents.brandSelect);
                break;

            case R.id.delHistory:
                // History is deleted only for the current searchType, then the tag view shows
                // empty.
                FileCache.deleteSearch(activity.searchType);
                activity.historyTags.removeAllViews();
                activity.emptyHistoryText.setVisibility(View.VISIBLE);
                break;

            case R.id.searchClear:
                // Clearing empties the tags first, then the text, then returns to page state 0.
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
