/*
 * On click, sends a message with what set to 10 to the V4 fragment's handler, and does nothing
 * when the handler is null.
 */
package com.talnetra.app.fragment;

import android.os.Message;
import android.view.View;

class ProductDetailV4ClickListener implements View.OnClickListener {
    final FragmentProductDetailBottomV4 fragment;

    ProductDetailV4ClickListener(FragmentProductDetailBottomV4 fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (this.fragment.handler != null) {
            // obtainMessage takes the Message from the handler's shared pool and sets the handler
            // as its target, so sendMessage puts it on that handler's queue.
            Message message = this.fragment.handler.obtainMessage();
            message.what = 10;
            this.fragment.handler.sendMessage(message);
        }
    }
}
