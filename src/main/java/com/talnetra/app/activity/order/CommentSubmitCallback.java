/*
 * Handles the comment submission result. On success it dismisses the progress dialog, logs an
 * analytics event carrying the submitted goods list, shows a toast, broadcasts two refresh actions
 * and closes the screen. On failure it dismisses the dialog, reports the error and logs a failure
 * event with the same list.
 */
package com.talnetra.app.activity.order;

import android.content.Intent;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.util.UUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论提交回调
 */
class CommentSubmitCallback implements ResultCallback {
    final OrderAppraiseActivity activity;
    /**
     * Submitted goods, kept here only so they can be attached to the analytics event for either
     * outcome.
     */
    final List goodsList;

    CommentSubmitCallback(OrderAppraiseActivity activity, List goodsList) {
        this.activity = activity;
        this.goodsList = goodsList;
    }

    public void handleCommentSuccess(String result) {
        activity.commentDialog.dismiss();
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("goodsList", goodsList);
        TCAgent.onEvent(activity, StatEvents.review, "商品评论成功", data);
        UUtil.showToast(activity, "发表成功");

        // Both broadcasts go out before finish, so screens listening for refreshData or
        // refreshorderdetail can reload what this submission changed.
        Intent intent = new Intent();
        intent.setAction("refreshData");
        activity.sendBroadcast(intent);
        Intent orderDetailIntent = new Intent();
        orderDetailIntent.setAction("refreshorderdetail");
        activity.sendBroadcast(orderDetailIntent);
        activity.finish();
    }

    @Override
    public void onSuccess(Object result) {
        handleCommentSuccess((String) result);
    }

    @Override
    public void onFailure(int httpCode, String errorMessage) {
        activity.commentDialog.dismiss();
        ErrorMessages.reportError(activity, httpCode, errorMessage);
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("goodsList", goodsList);
        TCAgent.onEvent(activity, StatEvents.review, "商品评论失败", data);
    }
}
