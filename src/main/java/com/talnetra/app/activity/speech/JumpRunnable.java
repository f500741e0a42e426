/*
 * Opens the target of a voice search result by passing the fields of result.jump to BannerJumper,
 * with empty strings and false for the other arguments. RecognizerSearchListener posts it one
 * second after showing the result, and only when jump is non-null.
 */
package com.talnetra.app.activity.speech;

import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.search.SearchResult;

class JumpRunnable implements Runnable {
    final RecognizerSearchListener outer;
    final SearchResult result;

    JumpRunnable(RecognizerSearchListener recognizerSearchListener, SearchResult result) {
        this.outer = recognizerSearchListener;
        this.result = result;
    }

    @Override
    public void run() {
        BannerJumper.dispatchBannerJump(outer.activity, result.jump.type, result.jump.tid, result.jump.id, result.jump.is_h5,
                result.jump.url, "", false, "");
    }
}
