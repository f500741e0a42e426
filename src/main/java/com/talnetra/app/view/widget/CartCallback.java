/*
 * Callback that CartWebView reaches through CartCloseListener when its close button is clicked.
 */
package com.talnetra.app.view.widget;

public interface CartCallback {
    void onClose();
}
