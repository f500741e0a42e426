/*
 * Completes saving the real name entered in ActUserRealName. Success closes the loading dialog,
 * shows a saved toast and stores the name under "update_realname". It then posts a TabPayload for
 * "tab_collocation_published" and closes the screen. Failure closes the dialog and shows a fixed
 * failure toast without the server's errorMsg.
 */
package com.talnetra.app.activity.mycenter;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.payload.TabPayload;
import com.talnetra.app.view.widget.CustomToast;

import de.greenrobot.event.EventBus;

class RealNameSaveCallback implements ResultCallback {
    final ActUserRealName activity;
    final String realName;

    RealNameSaveCallback(ActUserRealName actUserRealName, String str) {
        this.activity = actUserRealName;
        this.realName = str;
    }

    public void handleSaveSuccess(String result) {
        this.activity.dismissLoadingDialog();
        CustomToast.makeText(this.activity, "保存成功", CustomToast.TOAST_SUCCESS).show();
        UserHelper.updateUserField("update_realname", this.realName);
        EventBus.getDefault().post(new TabPayload("tab_collocation_published"));
        this.activity.finish();
    }

    public void onFailure(int errorNumber, String errorMsg) {
        this.activity.dismissLoadingDialog();
        CustomToast.makeText(this.activity, "保存失败", CustomToast.TOAST_FAIL).show();
    }

    public void onSuccess(Object data) {
        handleSaveSuccess((String) data);
    }
}
