/*
 * Receives a plain success flag from an asynchronous order operation.
 */
package com.talnetra.app.order;

public interface BoolCallback {
    void onResult(boolean isOk);
}
