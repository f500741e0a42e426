/*
 * Receives the hot word list for the speech search screen and hands it, converted to a List, to
 * the activity's hot word view. Failures and empty answers are only logged.
 */
package com.talnetra.app.activity.speech;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.search.HotWord;

import java.util.List;

class HotWordCallback implements ResultCallback<HotWord[]> {
    final SpeechSearchActivity activity;

    HotWordCallback(SpeechSearchActivity activity) {
        this.activity = activity;
    }

    public void onHotWordsLoaded(HotWord[] result) {
        // A null or empty array leaves the hot word view unchanged and only logs an error.
        if (result != null && result.length > 0) {
            List<HotWord> words = UUtil.toList(result);
            activity.hotWordView.setWords(words);
        } else {
            LogUtils.errorParts(SpeechSearchActivity.TAG, " getHotWords get data length 0 or null");
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        LogUtils.errorParts(SpeechSearchActivity.TAG, " getHotWords onFailure errorCode = ", String.valueOf(errorNo), " msg = ", strMsg);
    }

    @Override
    public void onSuccess(HotWord[] result) {
        // Both success paths go through onHotWordsLoaded, so the null and empty check applies to
        // every response.
        onHotWordsLoaded(result);
    }
}
