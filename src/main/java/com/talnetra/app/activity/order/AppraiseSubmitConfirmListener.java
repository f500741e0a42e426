/*
 * Confirm-button handler that dismisses the dialog and then submits the list the activity's
 * adapter returns from getData, so the comments sent are whatever the adapter holds at the moment
 * of the click.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

import java.util.List;

/**
 * 提交评论确认监听
 */
class AppraiseSubmitConfirmListener implements OnBtnClickL {
    final OrderAppraiseActivity activity;
    final GeneralDialog dialog;

    AppraiseSubmitConfirmListener(OrderAppraiseActivity activity, GeneralDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
        List detailLis = activity.adapter.getData();
        activity.submitComments(detailLis);
    }
}
