/*
 * Receives the parsed payment model, or null when the request or its success flag failed.
 */
package com.talnetra.app.order;

import com.talnetra.app.vo.order.PayModelVo;

public interface PayModelCallback {
    void onPayInfoLoaded(PayModelVo payModelVo);
}
