/*
 * Applies a paged list-request result to ActivitysActivity. Page 1 replaces the adapter contents
 * and later pages append; success and failure both end with stopLoading. The header is hidden on
 * every path except a failure after page 1, and the footer shows when page 1 comes back empty or
 * fails.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.activitynew.PlatFormNewVo;

import java.util.List;

class ActivityListCallback implements ResultCallback {
    final ActivitysActivity activity;

    ActivityListCallback(ActivitysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // Unchecked cast: the request is expected to deliver a List of PlatFormNewVo, and a null
        // result reaches showActivities as null.
        List<PlatFormNewVo> data = (List<PlatFormNewVo>)result;
        showActivities(data);
    }

    @Override
    public void onFailure(int statusCode, String error) {
        if (activity.pageIndex == 1) {
            activity.headerLayout.setVisibility(View.GONE);
            activity.footerLayout.setVisibility(View.VISIBLE);
        } else {
            activity.listView.setPullEndShowHint(true);
        }
        activity.stopLoading();
    }

    /**
     * 显示活动列表
     */
    public void showActivities(List<PlatFormNewVo> list) {
        // A non-empty page hides the footer. An empty or null page marks the list as ended, and
        // the footer is shown only on page 1.
        if ((list != null && list.size() != 0)) {
            activity.footerLayout.setVisibility(View.GONE);
        } else {
            if (activity.listView != null) {
                activity.listView.setPullEndShowHint(true);
            }
            if (activity.pageIndex == 1) {
                activity.footerLayout.setVisibility(View.VISIBLE);
            }
        }
        activity.headerLayout.setVisibility(View.GONE);
        if (activity.pageIndex == 1) {
            activity.listAdapter.removeAll();
            activity.listAdapter.setData(list);
        } else {
            activity.listAdapter.addDatas(list);
        }
        activity.stopLoading();
    }
}
