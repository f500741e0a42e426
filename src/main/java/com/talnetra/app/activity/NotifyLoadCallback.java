/*
 * Applies one page of notifications to the list. The loading state is finished first on both
 * success and failure. Page 0 replaces or clears the data, and later pages append rows or signal
 * the end of the list.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.NotifyInfo;

import java.util.List;

class NotifyLoadCallback implements ResultCallback<NotifyInfo[]> {
    private final NotifyActivity activity;

    NotifyLoadCallback(NotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NotifyInfo[] result) {
        handleLoadResult(result);
    }

    public void handleLoadResult(NotifyInfo[] datas) {
        activity.finishLoading();
        // A null or empty array on page 0 means there are no notifications at all, so the list is
        // cleared and the empty view shown. On a later page it only shows the end-of-list hint and
        // keeps the earlier rows.
        if (datas == null || datas.length <= 0) {
            if (activity.pageIndex == 0) {
                activity.adapter.removeAll();
                activity.showEmptyView();
            } else {
                if (activity.listView != null) {
                    activity.listView.setPullEndShowHint(true);
                }
            }
        } else {
            activity.listView.setVisibility(View.VISIBLE);
            List<NotifyInfo> infos = UUtil.toList(datas);
            // Example: pageIndex 0 with 10 items replaces whatever was shown, while pageIndex 2
            // with 10 items appends them.
            if (activity.pageIndex == 0) {
                activity.adapter.setData(infos);
            } else {
                activity.adapter.addDatas(infos);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        activity.finishLoading();
        ErrorMessages.reportError(activity, errorCode, msg);
    }
}
