/*
 * Handles keyword-suggestion results for one typed keyword. A non-empty array shows the result
 * panel and caches the array under that keyword in keywordCache. It also adds the entries to
 * suggestionTags at the stored position, with the activity's entry types and filter. A null, empty
 * or failed result hides the panel.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.SearchKeyWordInfo;

class SearchKeyWordCallback implements ResultCallback {

    final SearchActivity activity;
    final String keyword;
    final int position;

    SearchKeyWordCallback(SearchActivity activity, String keyword, int position) {
        this.activity = activity;
        this.keyword = keyword;
        this.position = position;
    }

    public void handleKeyWords(SearchKeyWordInfo[] wordInfoArray) {
        if (wordInfoArray != null && wordInfoArray.length > 0) {
            activity.resultPanel.setVisibility(View.VISIBLE);
            // Only non-empty results reach the cache.
            activity.keywordCache.put(keyword, wordInfoArray);
            activity.suggestionTags.addKeywordInfos(wordInfoArray, position, activity.entryTypes, activity.filterVo);
        } else {
            activity.resultPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        activity.resultPanel.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Object result) {
        handleKeyWords((SearchKeyWordInfo[]) result);
    }
}
