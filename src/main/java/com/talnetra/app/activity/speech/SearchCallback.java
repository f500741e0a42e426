/*
 * Receives the voice search response for SpeechHelper and reports one SearchResult to its
 * listener. Success passes the first array element, and a failure passes null, so the listener
 * sees a failure the same way as no match.
 */
package com.talnetra.app.activity.speech;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.search.SearchResult;

class SearchCallback implements ResultCallback<SearchResult[]> {
    final SpeechHelper helper;

    SearchCallback(SpeechHelper helper) {
        this.helper = helper;
    }

    public void onSearchSucceeded(SearchResult[] result) {
        LogUtils.errorParts(SpeechHelper.TAG, " search onSuccess ");
        if (helper.listener != null) {
            // Only the first result is used; an empty array is reported as a null result.
            helper.listener.onResult(result.length > 0 ? result[0] : null);
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        LogUtils.errorParts(SpeechHelper.TAG, " search onFailure errorCode = ", String.valueOf(errorNo), " msg = ", strMsg);
        if (helper.listener != null) {
            // A null result makes RecognizerSearchListener show state 0.
            SearchResult result = null;
            helper.listener.onResult(result);
        }
    }


    @Override
    public void onSuccess(SearchResult[] result) {
        onSearchSucceeded(result);
    }
}
