/*
 * Stores the hint from the hint request on SearchActivity and calls applyHint to show it; a failed
 * request leaves the previous hintVo untouched.
 */
package com.talnetra.app.activity;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.SearchHintVo;

class SearchHintCallback implements ResultCallback {

    final SearchActivity activity;
    SearchHintCallback(SearchActivity activity) {
        this.activity = activity;
    }

    public void handleHint(SearchHintVo vo) {
        activity.hintVo = vo;
        activity.applyHint();
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
    }

    @Override
    public void onSuccess(Object result) {
        handleHint((SearchHintVo) result);
    }
}
