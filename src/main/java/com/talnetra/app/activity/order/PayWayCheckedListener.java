/*
 * Checked-change handler for one payment option on the order creation screen. When checked, it
 * sends "1" to the presenter and hides the voucher number field. When it is unchecked while
 * cbKaQuan_peek and cbPullInviteQuan are also both unchecked, it checks cbDaiJinLiYunQuan.
 */
package com.talnetra.app.activity.order;

import android.view.View;
import android.widget.CompoundButton;

import com.talnetra.app.http.order.OrderPresenter;

class PayWayCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final OrderCreateActivity activity;

    PayWayCheckedListener(OrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            OrderPresenter presenter = (OrderPresenter) activity.presenter;
            presenter.notifyMessage("1");
            activity.mEtVoicePayVoucherNo.setVisibility(View.GONE);
        } else {
            if (!activity.cbKaQuan_peek.isChecked() && !activity.cbPullInviteQuan.isChecked()) {
                activity.cbDaiJinLiYunQuan.setChecked(true);
            }
        }
    }
}
