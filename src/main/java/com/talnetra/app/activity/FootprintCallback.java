/*
 * Applies a footprint page to FootprintActivity, where pageIndex 1 is the first page. Empty
 * results show the empty tip and hide the title bar action on page 1, or show the end hint on
 * later pages. Non-empty results hide the tip and show the action. The items are then rebuilt with
 * date headers, loading and refresh are enabled, and page 1 replaces the adapter while later pages
 * append.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.FootprintVo;

import java.util.List;

class FootprintCallback implements ResultCallback<FootprintVo[]> {

    final FootprintActivity activity;

    FootprintCallback(FootprintActivity activity) {
        this.activity = activity;
    }

    public void showFootprints(FootprintVo[] data) {
        if (data == null || data.length == 0) {
            if (activity.pageIndex == 1) { // 第一页无数据
                activity.showEmptyTip();
                activity.titleBar.setActionTxtVisibility(View.GONE);
            } else {
                activity.listView.setPullEndShowHint(true);
            }
        } else {
            activity.setTipVisibility(View.GONE);
            activity.titleBar.setActionTxtVisibility(View.VISIBLE);
        }

        // This step also runs for null or empty data, so an empty first page still resets the
        // adapter to whatever buildItemsWithDates returns.
        List<Object> datas = activity.buildItemsWithDates(data);
        activity.listView.setPullLoadEnable(true);
        activity.listView.setPullRefreshEnable(true);

        if (activity.pageIndex == 1) {
            activity.adapter.removeAll();
            activity.adapter.setData(datas);
        } else {
            activity.adapter.addDatas(datas);
        }

        activity.stopRefreshing();
    }

    @Override
    public void onFailure(int code, String rawMessage) {
        // A codeIgnoreTwo failure shows the empty view and any other code shows the tip view; both
        // cases are then reported.
        if (code == ErrorMessages.codeIgnoreTwo) {
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.setTipVisibility(View.VISIBLE);
        }

        ErrorMessages.reportError(activity, code, rawMessage);
        activity.stopRefreshing();
    }

    @Override
    public void onSuccess(FootprintVo[] resp) {
        showFootprints(resp);
    }
}
