/*
 * Handles the server reply to a nickname change for ActNicknameModify. Both outcomes close the
 * loading dialog first. On success it shows a toast, saves the edited text into the stored user
 * field, posts a TabPayload on the EventBus and finishes the activity. On failure it only shows a
 * toast, so the screen stays open for another try.
 */
package com.talnetra.app.activity;

import de.greenrobot.event.EventBus;

import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.payload.TabPayload;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CustomToast;

/**
 * 修改昵称完成后的回调
 */
class NicknameModifyCallback implements ResultCallback {
    final ActNicknameModify activity;

    NicknameModifyCallback(ActNicknameModify activity) {
        this.activity = activity;
    }

    public void onNicknameSaved(String json) {
        activity.dismissLoadingDialog();
        CustomToast.makeText(activity, activity.getResources().getString(R.string.text_pinfo_modify_success), CustomToast.TOAST_SUCCESS).show();
        // The saved value is read from nicknameEdit, not from the json reply, so it is whatever
        // the field holds when the reply arrives.
        UserHelper.updateUserField("MB.MasterOfDesigner.NickName", activity.nicknameEdit.getText().toString());
        EventBus.getDefault().post(new TabPayload("tab_collocation_published"));
        activity.finish();
    }

    @Override
    public void onSuccess(Object result) {
        onNicknameSaved((String) result);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        activity.dismissLoadingDialog();
        // A null or empty server message is replaced by a fixed fallback text, so the failure
        // toast is never blank.
        errorMessage = UUtil.isEmptyOrNull(errorMessage) ? "昵称修改失败" : errorMessage;
        CustomToast.makeText(activity, errorMessage, CustomToast.TOAST_FAIL).show();
    }
}
