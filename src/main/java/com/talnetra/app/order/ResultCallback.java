/*
 * Receives a success flag and an error message, which is empty on success.
 */
package com.talnetra.app.order;

public interface ResultCallback {
    void onResult(boolean isOk, String error);
}
