/*
 * Handles the reply to deleting a collocation from ReportActivity. A positive Integer result shows
 * a success toast and posts a TabPayload for the published tab. Zero or less shows a toast saying
 * it was already deleted. Both cases finish the activity, while failures are reported and keep the
 * screen open.
 */
package com.talnetra.app.activity;

import de.greenrobot.event.EventBus;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.payload.TabPayload;
import com.talnetra.app.util.UUtil;

/**
 * 删除搭配后的回调，完成后关闭页面
 */
class ReportDeleteCallback implements ResultCallback {
    final ReportActivity activity;

    ReportDeleteCallback(ReportActivity activity) {
        this.activity = activity;
    }

    public void onDeleteResult(Integer result) {
        if (result > 0) {
            UUtil.showCenterToast(activity, "删除成功");
            EventBus.getDefault().post(new TabPayload("tab_collocation_published"));
        } else {
            UUtil.showCenterToast(activity, "该搭配已删除");
        }
        activity.finish();
    }

    @Override
    public void onSuccess(Object result) {
        onDeleteResult((Integer) result);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        ErrorMessages.reportError(activity, errorCode, errorMessage);
    }
}
