/*
 * Single no-argument callback signalling that a piece of work finished.
 */
package com.talnetra.www.listener;

public interface GetDataCallback {
    public void onFinish();
}
