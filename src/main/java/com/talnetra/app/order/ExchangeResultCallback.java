/*
 * Receives a success flag and a message, which the adapters leave empty on success.
 */
package com.talnetra.app.order;

public interface ExchangeResultCallback {
    public void onResult(boolean isOk, String msg);
}
