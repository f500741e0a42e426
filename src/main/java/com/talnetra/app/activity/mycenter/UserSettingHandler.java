/*
 * Message handler for UserSettingActivity that acts only on what == 100. For that message it hides
 * the loading view, shows an avatar-upload success toast and posts a TabPayload for
 * "tab_collocation_published". It then redraws the user info via fillUserInfo, and all other
 * messages are ignored.
 */
package com.talnetra.app.activity.mycenter;

import android.os.Handler;
import android.os.Message;

import com.talnetra.app.payload.TabPayload;
import com.talnetra.app.view.widget.CustomToast;

import de.greenrobot.event.EventBus;

class UserSettingHandler extends Handler {
    final UserSettingActivity activity;

    UserSettingHandler(UserSettingActivity userSettingActivity) {
        this.activity = userSettingActivity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                this.activity.hideLoading();
                CustomToast.makeText(this.activity, "头像上传成功", CustomToast.TOAST_SUCCESS).show();
                EventBus.getDefault().post(new TabPayload("tab_collocation_published"));
                this.activity.fillUserInfo();
                return;
            default:
                return;
        }
    }
}
