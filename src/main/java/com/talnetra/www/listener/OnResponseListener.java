/*
 * Two-way outcome callback with no payload, used by Command.execute.
 */
package com.talnetra.www.listener;

public interface OnResponseListener {
    void onSuccess();

    void onFailed();
}
