/*
 * Callback for the refund progress request. Both outcomes hide the loading layout. Success binds
 * the ReturnProgressVo. Failure does nothing more and ignores the code and message.
 */
package com.talnetra.app.activity.order;

import android.view.View;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.order.ReturnProgressVo;

class RefundScheduleCallback implements ResultCallback<ReturnProgressVo> {
    final RefundScheduleAct activity;
    RefundScheduleCallback(RefundScheduleAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ReturnProgressVo result) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.bindProgress(result);
    }

    @Override
    public void onFailure(int arg0, String arg1) {
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
