/*
 * Receives a single success flag, in the same shape as BoolCallback.
 */
package com.talnetra.app.order;

public interface CloseCallback {
    void onResult(boolean isOk);
}
