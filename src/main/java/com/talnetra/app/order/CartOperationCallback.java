package com.talnetra.app.order;

/** Callback for favorite/cart operations */
public interface CartOperationCallback {
    /**
     * On success the message is empty; on failure it carries the server's message.
     */
    void onResult(boolean result, String message);
}
