/*
 * Passes web-view navigation callbacks to FragmentChatCall; only the upload callback has an
 * effect, and it is handed to the fragment.
 */
package com.talnetra.app.fragment;

import android.webkit.ValueCallback;

import com.talnetra.app.view.web.IChangeNavigationListener;
import com.talnetra.app.vo.web.WebDisplayButton;

class ChatCallWebListener implements IChangeNavigationListener {
    final FragmentChatCall fragment;

    ChatCallWebListener(FragmentChatCall fragment) {
        this.fragment = fragment;
    }

    public void setNavigationBarPostion(int position) {
    }

    public void uploadMessage(ValueCallback uploadMessage) {
        // Storing the callback on the fragment keeps it reachable after this method returns, so
        // the fragment can deliver the upload result later.
        this.fragment.uploadMessageCallback = uploadMessage;
    }

    public void setNavigationRightButtonWithTitle(WebDisplayButton[] displayButtons) {
    }
}
