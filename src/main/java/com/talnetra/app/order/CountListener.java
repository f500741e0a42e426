/*
 * Callback pair for message-count loading: either the summed total with the response, or a
 * failure.
 */
package com.talnetra.app.order;

import com.talnetra.app.vo.MBFunTempBannerVo;

public interface CountListener {
    void onLoaded(int total, MBFunTempBannerVo bannerVo);

    void onLoadFailed();
}
