/*
 * Item-click handler for the reason dialog. The clicked position indexes reasons directly, so the
 * dialog must list the reasons in the same order as that array. The chosen text is put into
 * reasonText before the dialog is dismissed.
 */
package com.talnetra.app.activity.order;

import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.dialog.NormalListDialog;
import com.talnetra.app.dialog.listener.OnOperItemClickL;

/**
 * 原因选择监听
 */
class ReasonSelectListener implements OnOperItemClickL {
    final OrderApplyRefundMoneyAndGoodsAct activity;
    final NormalListDialog dialog;

    ReasonSelectListener(OrderApplyRefundMoneyAndGoodsAct activity, NormalListDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onOperItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.reasonText.setText(activity.reasons[position]);
        dialog.dismiss();
    }
}
