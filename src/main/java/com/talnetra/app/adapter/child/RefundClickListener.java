/*
 * Forwards a tap on a refund row to the adapter's OnPositionClickListener with the position
 * captured at bind time; the listener is read at tap time.
 */
package com.talnetra.app.adapter.child;

import android.view.View;

class RefundClickListener implements View.OnClickListener {
    final RefundAdapter adapter;
    final int position;
    
    RefundClickListener(final RefundAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onPositionClick(this.position);
        }
    }
}
