/*
 * Callback for loading the invoices of an order. On success it dismisses the loading dialog and
 * shows a non-empty list; a null or empty list switches to the empty view instead. On failure it
 * shows a fixed network-timeout toast, whatever the error code or message.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.order.InvoiceFilterByOrderVo;

import java.util.List;

class InvoiceListCallback implements ResultCallback<List<InvoiceFilterByOrderVo>> {
    final OrderLogisticsActivity activity;
    InvoiceListCallback(OrderLogisticsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(List<InvoiceFilterByOrderVo> result) {
        activity.loadingDialog.dismiss();
        if (result != null && result.size() > 0 ) {
            activity.showInvoiceList(result);
        } else {
            activity.showEmptyView(true);
        }
    }
    @Override
    public void onFailure(int arg0, String arg1) {
        activity.loadingDialog.dismiss();
        UUtil.showToast(activity, "网络连接超时，加载失败");
    }
}
