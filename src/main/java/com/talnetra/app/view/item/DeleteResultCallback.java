/*
 * Handles the server reply to a collocation delete. A positive result shows a success toast and
 * posts a TabPayload so the published-collocations tab refreshes. Any other value tells the user
 * it was already deleted, and failures go to the shared error reporter.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.payload.TabPayload;
import com.talnetra.app.util.UUtil;

import de.greenrobot.event.EventBus;

/** 删除搭配回调 */
class DeleteResultCallback implements ResultCallback {

    final FollowedCollocationItemView owner;

    DeleteResultCallback(FollowedCollocationItemView owner) {
        this.owner = owner;
    }

    /** {@inheritDoc} */
    @Override
    public void onSuccess(Object data) {
        // The reply data is cast and unboxed, so it must be a non-null Integer.
        onDeleteResult((Integer) data);
    }

    /** {@inheritDoc} */
    @Override
    public void onFailure(int errorCode, String msg) {
        ErrorMessages.reportError(owner.getContext(), errorCode, msg);
    }

    /** 删除回调 */
    public void onDeleteResult(Integer result) {
        if (result > 0) {
            // 删除成功，通知刷新已发布的tab
            UUtil.showCenterToast(owner.getContext(), "删除成功");
            EventBus.getDefault().post(
                    new TabPayload("tab_collocation_published"));
        } else {
            // 已被删除
            UUtil.showCenterToast(owner.getContext(), "该搭配已删除");
        }
    }
}
