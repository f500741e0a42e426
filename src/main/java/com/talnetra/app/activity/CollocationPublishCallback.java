/*
 * Handles the server reply to publishing a collocation. The progress dialog is dismissed on every
 * path. A positive result announces the publish to other screens over the event bus and closes the
 * activity, while a non-positive result tells the user the collocation has been deleted. Failures
 * go to the shared error reporter.
 */
package com.talnetra.app.activity;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.payload.TabPayload;
import com.talnetra.app.util.UUtil;

import de.greenrobot.event.EventBus;

class CollocationPublishCallback implements ResultCallback{
    private final NewCollocationDetailsActivity activity;
    private final GeneralDialog dialog;

    CollocationPublishCallback(NewCollocationDetailsActivity activity, GeneralDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object result) {
        handlePublishResult((Integer) result);
    }

    /**
     * 处理发布搭配的结果
     */
    public void handlePublishResult(Integer result) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // result must be non-null, because this comparison unboxes it.
        if (result > 0) {
            UUtil.showCenterToast(activity, "");
            // Posted on the default EventBus so any subscriber for TabPayload can react; the
            // activity closes right after.
            EventBus.getDefault().post(new TabPayload("tab_collocation_published"));
            activity.finish();
        } else {
            UUtil.showCenterToast(activity, "该搭配已删除");
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        if (dialog != null) {
            dialog.dismiss();
        }
        ErrorMessages.reportError(activity, errorCode, msg);
    }
}
