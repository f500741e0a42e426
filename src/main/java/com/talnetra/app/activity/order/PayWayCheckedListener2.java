/*
 * Checked-change handler for a payment option on the order creation screen. When checked, it sends
 * "2" to the presenter and hides the voucher number field. When it is unchecked while
 * cbDaiJinLiYunQuan and cbKaQuan_peek are both unchecked, it checks cbDaiJinLiYunQuan.
 */
package com.talnetra.app.activity.order;

import android.view.View;
import android.widget.CompoundButton;

import com.talnetra.app.http.order.OrderPresenter;

class PayWayCheckedListener2 implements CompoundButton.OnCheckedChangeListener {
    final OrderCreateActivity activity;

    PayWayCheckedListener2(OrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            OrderPresenter presenter = (OrderPresenter) activity.presenter;
            presenter.notifyMessage("2");
            activity.mEtVoicePayVoucherNo.setVisibility(View.GONE);
        } else {
            if (!activity.cbDaiJinLiYunQuan.isChecked() && !activity.cbKaQuan_peek.isChecked()) {
                activity.cbDaiJinLiYunQuan.setChecked(true);
            }
        }
    }
}
