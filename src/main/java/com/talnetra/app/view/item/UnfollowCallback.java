/*
 * Result handler for an unfollow request. On success it shows the follow view, hides the following
 * and friend views, notifies the button's handler and shows a success toast; on failure it reports
 * the error.
 */
package com.talnetra.app.view.item;

import android.os.Message;
import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.view.widget.CustomToast;

class UnfollowCallback implements ResultCallback {
    final FollowButton button;

    UnfollowCallback(FollowButton button) {
        this.button = button;
    }
    public void onUnfollowed(String result) {
            button.followView.setVisibility(View.VISIBLE);
            button.followingView.setVisibility(View.GONE);
            // friendView may be null; the check lets such buttons still reach the handler message
            // and the toast.
            if(button.friendView != null) {
                button.friendView.setVisibility(View.GONE);
            }
        if(button.handler != null) {
            // This sends what 2 with obj "1", the counterpart of the follow message's what 1 with
            // obj "2".
            Message msg = button.handler.obtainMessage();
            msg.obj = "1";
            msg.what = 2;// 取消关注了
            button.handler.sendMessage(msg);
        }
        CustomToast.makeText(button.getContext(), "取消关注成功!", CustomToast.TOAST_SUCCESS).show();
    }


    @Override
    public void onSuccess(Object result) {
        onUnfollowed((String) result);
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        ErrorMessages.reportError(button.getContext(), errCode, errMsg);
    }
}
