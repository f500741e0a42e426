/*
 * Completes the phone-number change for ActMobilePhone. On success it closes the loading dialog,
 * shows a success toast and stores the new number under "update_mobilephone". It then posts a
 * TabPayload for "tab_collocation_published" and closes the screen. On failure it closes the
 * dialog and shows the server's message.
 */
package com.talnetra.app.activity.mycenter;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.payload.TabPayload;
import com.talnetra.app.view.widget.CustomToast;

import de.greenrobot.event.EventBus;

class ModifyPhoneCallback implements ResultCallback {
    final ActMobilePhone phone;
    final String newPhone;

    ModifyPhoneCallback(ActMobilePhone phone, String str) {
        this.phone = phone;
        this.newPhone = str;
    }

    public void handleModifySuccess(String result) {
        this.phone.dismissLoadingDialog();
        CustomToast.makeText(this.phone, "修改成功", CustomToast.TOAST_SUCCESS).show();
        UserHelper.updateUserField("update_mobilephone", this.newPhone);
        EventBus.getDefault().post(new TabPayload("tab_collocation_published"));
        this.phone.finish();
    }

    public void onFailure(int errorNumber, String errorMsg) {
        this.phone.dismissLoadingDialog();
        CustomToast.makeText(this.phone, errorMsg, CustomToast.TOAST_FAIL).show();
    }

    public void onSuccess(Object data) {
        handleModifySuccess((String) data);
    }
}
