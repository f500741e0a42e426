/*
 * Passes a title bar click to the hosting screen as a message with what set to 3 on that screen's
 * handler.
 */
package com.talnetra.app.view.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnetra.app.http.RequestSource;

class TopBarMessageListener implements View.OnClickListener {
    final TopTitleBarView titleBar;

    TopBarMessageListener(TopTitleBarView titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View view) {
        // The title bar's context must implement RequestSource. If it returns no handler, the
        // click is dropped.
        Handler handler = ((RequestSource) this.titleBar.context).getHandler();
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 3;
            handler.sendMessage(message);
        }
    }
}
