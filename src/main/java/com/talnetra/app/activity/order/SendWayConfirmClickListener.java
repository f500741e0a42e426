/*
 * Confirm click handler for the delivery-way screen. Without a selected time, null or empty, it
 * shows a centered prompt and stays open. Otherwise it posts the selected time and send way as a
 * StringPair on the default EventBus and finishes.
 */
package com.talnetra.app.activity.order;

import android.text.TextUtils;
import android.view.View;

import com.talnetra.app.payload.StringPair;
import com.talnetra.app.util.UUtil;

import de.greenrobot.event.EventBus;

class SendWayConfirmClickListener implements View.OnClickListener {
    final OrderSendWayActivity activity;
    SendWayConfirmClickListener(OrderSendWayActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.selectedTime)) {
            UUtil.showCenterToast(activity, "请选择配送时间");
        } else {
            StringPair data = new StringPair(activity.selectedTime, activity.sendWay);
            EventBus.getDefault().post(data);
            activity.finish();
        }
    }
}
