/*
 * Receives a single success flag after a refresh request.
 */
package com.talnetra.app.order;

public interface RefreshCallback {
    void onResult(boolean isOk);
}
