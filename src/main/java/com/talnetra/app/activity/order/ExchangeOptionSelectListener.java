/*
 * Position click handler for a list of refund entries shown in an AlertDialog. It closes the
 * dialog and reads the RefundAppInfoVo at the clicked position from the adapter. An entry without
 * a replaceCode opens the refund status page by its id. An entry with a replaceCode opens the
 * exchange goods screen with its exchange data and that code.
 */
package com.talnetra.app.activity.order;

import android.app.AlertDialog;

import com.talnetra.app.adapter.child.OnPositionClickListener;
import com.talnetra.app.adapter.child.RefundAdapter;
import com.talnetra.app.order.RefundStatusUtils;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.order.RefundAppInfoVo;

class ExchangeOptionSelectListener implements OnPositionClickListener {
    final OrderDetailsActivity activity;
    final AlertDialog dialog;
    final RefundAdapter adapter;
    ExchangeOptionSelectListener(OrderDetailsActivity activity, AlertDialog dialog, RefundAdapter adapter) {
        this.activity = activity;
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onPositionClick(int position) {
        dialog.dismiss();
        RefundAppInfoVo vo = (RefundAppInfoVo) adapter.getItem(position);
        if (UUtil.isEmptyOrNull(vo.replaceCode)) {
            RefundStatusUtils.openPage(activity, vo.getId(), true);
        } else {
            IntentNavigator.openExchangeGoods(activity, vo.exchangeGoodsVo, vo.replaceCode);
        }
    }
}
