/*
 * Item callback for a list dialog of refund records: it closes the dialog, reads the clicked
 * record from the adapter and passes its id to the activity's confirmCancelReturn.
 */
package com.talnetra.app.activity.order;

import android.app.AlertDialog;

import com.talnetra.app.adapter.child.OnPositionClickListener;
import com.talnetra.app.adapter.child.RefundAdapter;
import com.talnetra.app.vo.order.RefundGoodsAppInfoVo;

class RefundItemSelectListener implements OnPositionClickListener {
    final OrderDetailsActivity activity;
    final AlertDialog dialog;
    final RefundAdapter adapter;

    RefundItemSelectListener(OrderDetailsActivity orderDetailsActivity, AlertDialog mReturnGoodsListSelectDialog, RefundAdapter mReturnedGoodsListAdapter) {
        this.activity = orderDetailsActivity;
        this.dialog = mReturnGoodsListSelectDialog;
        this.adapter = mReturnedGoodsListAdapter;
    }

    @Override
    public void onPositionClick(int position) {
        dialog.dismiss();
        // The cast means the adapter must hold RefundGoodsAppInfoVo objects at every clickable
        // position, or a ClassCastException is thrown.
        RefundGoodsAppInfoVo ret = (RefundGoodsAppInfoVo) adapter.getItem(position);
        activity.confirmCancelReturn(ret.getId());
    }
}
