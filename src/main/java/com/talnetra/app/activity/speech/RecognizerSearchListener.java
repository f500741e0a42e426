/*
 * Turns speech and search events for the speech search screen into UI states and actions. Start of
 * speech shows state 1, errors show state 4, and a result with a jump target shows state 3 or 5
 * and then opens the target after one second. A missing result goes back to state 0. Volume
 * changes are passed to the activity's handler to animate the record button.
 */
package com.talnetra.app.activity.speech;

import com.iflytek.cloud.SpeechError;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.search.SearchResult;

class RecognizerSearchListener implements SpeechSearchListener {
    final SpeechSearchActivity activity;

    RecognizerSearchListener(SpeechSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEndOfSpeech() {
        LogUtils.debugSkipNulls(SpeechSearchActivity.TAG, " onEndOfSpeech ");
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        // Each volume sample posts its own VolumeRunnable with that sample's value.
        activity.getHandler().post(new VolumeRunnable(this, volume));
    }

    @Override
    public void onError(SpeechError error) {
        LogUtils.debugSkipNulls(SpeechSearchActivity.TAG, " onError ");
        // Every error, including code 10118, shows state 4.
        if (error.getErrorCode() == 10118) {
            activity.setUiTip(4, null);
        } else {
            activity.setUiTip(4, null);
        }
    }

    @Override
    public void onResult(SearchResult result) {
        LogUtils.debugParts(SpeechSearchActivity.TAG, " onResult ");
        if (result != null && result.jump != null) {
            // recommon picks state 5, which shows the keywords next to a no-result message;
            // otherwise state 3 shows them as the found search.
            if (result.recommon) {
                activity.setUiTip(5, result.keywords);
            } else {
                activity.setUiTip(3, result.keywords);
            }
            // The jump waits 1000 ms so the state just set stays visible before the next screen
            // opens.
            activity.getHandler().postDelayed(new JumpRunnable(this, result), 1000);
        } else {
            LogUtils.errorParts(SpeechSearchActivity.TAG, " onResult RecogizerSearchResultListener not search result");
            activity.setUiTip(0, null);
        }
    }

    @Override
    public void onBeginOfSpeech() {
        LogUtils.debugSkipNulls(SpeechSearchActivity.TAG, " onBeginOfSpeech ");
        activity.setUiTip(1, null);
    }
}
