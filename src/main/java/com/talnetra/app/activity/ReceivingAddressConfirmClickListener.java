/*
 * Returns the chosen address to the caller with RESULT_OK and finishes. The selected receiver is
 * sent under key_receiver_data. If none is selected but exactly one address is listed, that
 * address is selected and sent; with zero or several addresses, the intent carries no receiver.
 */
package com.talnetra.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talnetra.app.vo.ReceiverFilter;

import java.util.List;

/**
 * 确认选择收货地址
 */
class ReceivingAddressConfirmClickListener implements View.OnClickListener {
    final ReceivingAddressActivity activity;

    ReceivingAddressConfirmClickListener(ReceivingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        if (activity.selectedReceiver != null) {
            intent.putExtra("key_receiver_data", activity.selectedReceiver);
        } else {
            List<ReceiverFilter> datas = activity.adapter.getData();
            if (datas != null && datas.size() == 1) {
                activity.selectedReceiver = datas.get(0);
                intent.putExtra("key_receiver_data", activity.selectedReceiver);
            }
        }
        // key_is_delete is added only when redId and receiverId are both non-empty and equal.
        if(!TextUtils.isEmpty(activity.redId)&&!TextUtils.isEmpty(activity.receiverId)&&activity.redId.equals(activity.receiverId)){
            intent.putExtra("key_is_delete", true);
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
