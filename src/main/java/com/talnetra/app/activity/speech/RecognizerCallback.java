/*
 * Receives the iFlytek recognizer's callbacks for one SpeechHelper. Speech start, end, error and
 * volume events pass on to the helper's listener when one is set. Each partial result string is
 * collected in helper.results, and on the last one they are joined into a JSON array string and
 * sent to helper.searchKeyword, which starts the voice search request.
 */
package com.talnetra.app.activity.speech;

import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.talnetra.app.util.LogUtils;

/**
 * 语音识别回调接口
 */
class RecognizerCallback implements RecognizerListener {
    final SpeechHelper helper;

    RecognizerCallback(SpeechHelper speechHelper) {
        this.helper = speechHelper;
    }

    @Override
    public void onBeginOfSpeech() {
        // Each forwarding method checks for null, because setListener may not have been called
        // yet.
        if (null != helper.listener) {
            helper.listener.onBeginOfSpeech();
        }
    }

    @Override
    public void onEndOfSpeech() {
        if (null != helper.listener) {
            helper.listener.onEndOfSpeech();
        }
    }

    @Override
    public void onError(SpeechError error) {
        if (null != helper.listener) {
            helper.listener.onError(error);
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        // 云端 会话id
        if (20001 == eventType) {
            // The bundle is read only for this event type; the session id is logged at both error
            // and debug level.
            String sid = obj.getString("session_id");
            LogUtils.errorParts(SpeechHelper.TAG + " eventType " + String.valueOf(eventType), " sid = ", sid);
            LogUtils.debugSkipNulls(SpeechHelper.TAG + " eventType " + String.valueOf(eventType) + " sid = " + sid);
        }
    }

    @Override
    public void onResult(RecognizerResult result, boolean isLast) {
        LogUtils.debugSkipNulls(SpeechHelper.TAG, " onResult = ", result.getResultString());
        // Results build up across callbacks; SpeechHelper.startListening and stopForShortTime
        // clear the list, so one session's results never mix with another's.
        helper.results.add(result.getResultString());
        if (isLast) {
            // The strings are joined with commas inside brackets, e.g. results {"a":1} and {"b":2}
            // give [{"a":1},{"b":2}]; an empty list gives "[]".
            int index = 0;
            String searchKey = "[";
            for (String s : helper.results) {
                if (index == 0) {
                    searchKey += s;
                } else {
                    searchKey += "," + s;
                }
                index++;
            }
            searchKey += "]";
            LogUtils.debugSkipNulls(SpeechHelper.TAG, " onResult searchKey = ", searchKey);
            helper.searchKeyword(searchKey);
        }
    }

    /**
     * @see RecognizerListener#onVolumeChanged(int, byte[])
     */
    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        // data is read for its length before any listener check, so this line needs a non-null
        // buffer.
        LogUtils.debugSkipNulls(SpeechHelper.TAG, "\u8fd4\u56de\u97f3\u9891\u6570\u636e\uff1a" + data.length, " volume = " + volume);
        if (null != helper.listener) {
            helper.listener.onVolumeChanged(volume, data);
        }
    }
}
