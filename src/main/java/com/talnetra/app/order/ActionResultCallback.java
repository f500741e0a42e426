package com.talnetra.app.order;

/** Callback for item update operations */
public interface ActionResultCallback {
    /**
     * On success the message is empty; on failure it carries the server's message.
     */
    void onResult(boolean result, String message);
}
