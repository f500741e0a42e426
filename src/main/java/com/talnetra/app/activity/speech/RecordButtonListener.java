/*
 * Connects the record button's press events to the speech recognizer. Start begins listening,
 * finish stops listening and shows state 2 while the result is awaited, and cancel shows state 6
 * and stops so that no search is made.
 */
package com.talnetra.app.activity.speech;

import com.talnetra.app.R;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;

class RecordButtonListener implements com.talnetra.app.view.speech.RecordListener {
    final SpeechSearchActivity activity;

    RecordButtonListener(SpeechSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordStart() {
        LogUtils.debugParts(SpeechSearchActivity.TAG, " onStart ");
        // A nonzero code from startListening means the recognizer did not start, and only a toast
        // reports it.
        if (activity.speechHelper.startListening() != 0) {
            UUtil.showToastCentredById(activity, R.string.speech_toast_error);
        }
    }

    @Override
    public void onRecordFinish() {
        LogUtils.debugParts(SpeechSearchActivity.TAG, " onStop ");
        activity.setUiTip(2, null);
        activity.speechHelper.stopListening();
    }

    @Override
    public void onRecordCancel() {
        LogUtils.debugParts(SpeechSearchActivity.TAG, " onToShortTime ");
        activity.setUiTip(6, null);
        // stopForShortTime also sets the flag that makes SpeechHelper skip the search for this
        // session.
        activity.speechHelper.stopForShortTime();
    }
}
