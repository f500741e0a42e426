/*
 * Result handler for a follow request. On success it shows a success toast, switches the button's
 * views to the followed state and notifies the button's handler; on failure it reports the error
 * code and message.
 */
package com.talnetra.app.view.item;

import android.os.Message;
import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.view.widget.CustomToast;

class FollowCallback implements ResultCallback {
    final FollowButton button;

    FollowCallback(FollowButton button) {
        this.button = button;
    }
    public void onFollowed(String result) {
        CustomToast.makeText(button.getContext(), "关注成功!", CustomToast.TOAST_SUCCESS).show();
        button.followView.setVisibility(View.GONE);
        // With relation 1 or 3 and style 2, the friend view replaces the following view; every
        // other case shows the following view.
        if(button.relation == 1 || button.relation == 3) {
            if(button.style == 2) {
                button.followingView.setVisibility(View.GONE);
                button.friendView.setVisibility(View.VISIBLE);
            } else {
                button.followingView.setVisibility(View.VISIBLE);
            }
        } else {
            button.followingView.setVisibility(View.VISIBLE);
        }

        // The handler is optional; when one is set it receives what 1 with obj "2".
        if(button.handler != null) {
            Message msg = button.handler.obtainMessage();
            msg.obj = "2";
            msg.what = 1;// 关注了
            button.handler.sendMessage(msg);
        }
    }

    @Override
    public void onSuccess(Object result) {
        onFollowed((String) result);
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        ErrorMessages.reportError(button.getContext(), errCode, errMsg);
    }
}
