/*
 * Confirm action of the screening fragment, with two paths. When callBackEnabled is set, it syncs
 * the filter from the input fields and sends it as a what-1000 message to the host activity's
 * handler. Otherwise it posts an ItemPayload carrying the price range and color code on the
 * default EventBus.
 */
package com.talnetra.app.fragment;

import android.os.Message;
import android.view.View;

import com.talnetra.app.activity.UBaseFragmentActivity;
import com.talnetra.app.payload.ItemPayload;

import de.greenrobot.event.EventBus;

class ScreeningConfirmClickListener implements View.OnClickListener {
    final UScreeningFragment fragment;

    ScreeningConfirmClickListener(UScreeningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.callBackEnabled) {
            // 更新选项
            fragment.syncFilterFromFields();

            Message msg = new Message();

            msg.what = 1000;
            msg.obj = fragment.filter;

            // The cast requires the host to be a UBaseFragmentActivity; any other activity throws
            // ClassCastException.
            UBaseFragmentActivity mActivity = (UBaseFragmentActivity) fragment.getActivity();

            mActivity.getHandler().sendMessage(msg);
        } else {
            ItemPayload payload = new ItemPayload();

            payload.putExtra("priceId", fragment.priceRange);
            payload.putExtra("colorId", fragment.colorCode);
            EventBus.getDefault().post(payload);
        }
    }
}
