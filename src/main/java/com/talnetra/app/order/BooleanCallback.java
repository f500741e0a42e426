package com.talnetra.app.order;

/** Callback interface for boolean results */
public interface BooleanCallback {
    /**
     * Receives a single true or false outcome.
     */
    void onResult(boolean result);
}
