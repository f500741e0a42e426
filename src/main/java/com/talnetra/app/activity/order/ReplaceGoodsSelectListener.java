/*
 * Item callback for a list dialog of refund records that closes the dialog, then opens one of two
 * pages for the clicked record depending on whether it carries a replaceCode.
 */
package com.talnetra.app.activity.order;

import android.app.AlertDialog;

import com.talnetra.app.adapter.child.OnPositionClickListener;
import com.talnetra.app.adapter.child.RefundAdapter;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.order.RefundStatusUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.order.RefundGoodsAppInfoVo;

class ReplaceGoodsSelectListener implements OnPositionClickListener {

    final OrderDetailsActivity activity;
    final AlertDialog dialog;
    final RefundAdapter adapter;

    ReplaceGoodsSelectListener(OrderDetailsActivity orderDetailsActivity, AlertDialog mReturnGoodsListSelectDialog, RefundAdapter mReturnedGoodsListAdapter) {
        this.activity = orderDetailsActivity;
        this.dialog = mReturnGoodsListSelectDialog;
        this.adapter = mReturnedGoodsListAdapter;
    }

    @Override
    public void onPositionClick(int position) {
        dialog.dismiss();
        RefundGoodsAppInfoVo ret = (RefundGoodsAppInfoVo) adapter.getItem(position);
        // Null or empty replaceCode: open the status page with the record id and false; otherwise
        // open the exchange-goods page with the record's exchangeGoodsVo and replaceCode.
        if(UUtil.isEmptyOrNull(ret.replaceCode)) {
            RefundStatusUtils.openPage(activity, ret.getId(), false);
        } else {
            IntentNavigator.openExchangeGoods(activity, ret.exchangeGoodsVo, ret.replaceCode);
        }
    }

}
