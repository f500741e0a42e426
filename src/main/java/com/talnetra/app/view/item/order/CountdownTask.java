/*
 * Ticks the auto-receipt countdown of an OrderInvoiceView once a second. It reads and writes the
 * owner's seconds counter and countdown text, and hides that text once the time runs out.
 */
package com.talnetra.app.view.item.order;

import android.view.View;

class CountdownTask implements Runnable {
    final OrderInvoiceView owner;

    CountdownTask(OrderInvoiceView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.autoReceiveSeconds--;
        if (owner.autoReceiveSeconds > 0) {
            // Example: 99999 seconds gives 1 day and 27 % 24 = 3 hours.
            long days = owner.autoReceiveSeconds / 60 / 60 / 24;
            long hours = owner.autoReceiveSeconds / 60 / 60 % 24;
            owner.remainingDays = days;
            owner.countdownView.setText("还剩" + days + "天" + hours + "时自动确认收货");
            owner.handler.postDelayed(this, 1000);
        } else {
            owner.removeCallbacks(this);
            owner.countdownView.setVisibility(View.GONE);
        }
    }
}
