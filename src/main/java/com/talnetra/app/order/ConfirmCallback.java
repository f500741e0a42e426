/*
 * Receives a success flag, a ConfirmVo result and a message.
 */
package com.talnetra.app.order;

import com.talnetra.app.vo.order.ConfirmVo;

public interface ConfirmCallback {
    void onResult(boolean isOk, ConfirmVo confirmVo, String msg);
}
