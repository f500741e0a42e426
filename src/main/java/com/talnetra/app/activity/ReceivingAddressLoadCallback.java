/*
 * Applies a loaded address list to ReceivingAddressActivity. On success it dismisses addressDialog
 * and hides contentLayout, then either shows the empty state or selects a receiver with
 * findReceiverById and fills the list. On failure it calls showEmptyState when the adapter holds
 * no data; otherwise it reports the error and dismisses the dialog, so addresses already shown
 * stay on screen.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.ReceiverFilter;

import java.util.List;

/**
 * 加载收货地址后的回调
 */
class ReceivingAddressLoadCallback implements ResultCallback {
    final ReceivingAddressActivity activity;

    ReceivingAddressLoadCallback(ReceivingAddressActivity activity) {
        this.activity = activity;
    }

    public void showReceivers(List<ReceiverFilter> receivers) {
        // addressDialog may be null, so it is checked before dismissing.
        if (activity.addressDialog != null)
            activity.addressDialog.dismiss();
        // contentLayout is hidden on both branches; ReceivingAddressRetryClickListener shows it
        // again before reloading.
        activity.contentLayout.setVisibility(View.GONE);

        // A null or empty list clears the adapter and shows the empty view; it is created on
        // demand through showEmptyView (its button adds the first address) if missing.
        if (receivers == null || receivers.size() == 0) {
            activity.addButton.setVisibility(View.GONE);
            activity.listView.setVisibility(View.GONE);
            activity.adapter.removeAll();
            if (activity.emptyView == null) {
                activity.showEmptyView();
            } else {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // The selection is recomputed from the new list on every successful load and replaces
            // any earlier selectedReceiver.
            activity.selectedReceiver = activity.findReceiverById(receivers);
            activity.listView.setVisibility(View.VISIBLE);
            activity.adapter.removeAll();
            activity.adapter.setData(receivers);
            // addButton is set back to visible only when emptyView is non-null.
            if (activity.emptyView != null) {
                activity.addButton.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        showReceivers((List<ReceiverFilter>) result);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // With no addresses in the adapter there is nothing to keep on screen, so the empty state
        // is shown instead of an error report.
        if (activity.adapter.getData() == null || activity.adapter.getData().size() == 0) {
            activity.showEmptyState();
        } else {
            ErrorMessages.reportError(activity, errorCode, errorMessage);
            if (activity.addressDialog != null) activity.addressDialog.dismiss();
        }
    }
}
