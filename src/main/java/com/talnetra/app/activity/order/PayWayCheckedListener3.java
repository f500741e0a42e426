/*
 * Checked-change handler that, when checked, sends "3" to the presenter and shows the voucher
 * number field; the handlers sending "1" and "2" hide that field instead. When it is unchecked
 * while cbDaiJinLiYunQuan and cbPullInviteQuan are both unchecked, it checks cbDaiJinLiYunQuan.
 */
package com.talnetra.app.activity.order;

import android.view.View;
import android.widget.CompoundButton;

import com.talnetra.app.http.order.OrderPresenter;

class PayWayCheckedListener3 implements CompoundButton.OnCheckedChangeListener {
    final OrderCreateActivity activity;

    PayWayCheckedListener3(OrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            OrderPresenter presenter = (OrderPresenter) activity.presenter;
            presenter.notifyMessage("3");
            activity.mEtVoicePayVoucherNo.setVisibility(View.VISIBLE);
        } else {
            if (!activity.cbDaiJinLiYunQuan.isChecked() && !activity.cbPullInviteQuan.isChecked()) {
                activity.cbDaiJinLiYunQuan.setChecked(true);
            }
        }
    }
}
