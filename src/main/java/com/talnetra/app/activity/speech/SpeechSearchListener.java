/*
 * The callbacks SpeechHelper raises for one voice search: speech start and end, volume, recognizer
 * errors, and the search result, which is null when nothing was found or the request failed.
 */
package com.talnetra.app.activity.speech;

import com.iflytek.cloud.SpeechError;
import com.talnetra.app.vo.search.SearchResult;

public interface SpeechSearchListener {
    void onEndOfSpeech();

    void onVolumeChanged(int volume, byte[] data);

    void onError(SpeechError error);

    void onResult(SearchResult result);

    void onBeginOfSpeech();
}
