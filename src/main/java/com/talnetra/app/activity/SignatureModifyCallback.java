/*
 * Finishes the signature edit request. On success it shows a toast, stores the edited text as the
 * local user signature, posts a TabPayload event, and closes both the submit dialog and the
 * screen. On failure it closes the dialog and shows the server message.
 */
package com.talnetra.app.activity;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.payload.TabPayload;
import com.talnetra.app.util.UUtil;

import de.greenrobot.event.EventBus;

class SignatureModifyCallback implements ResultCallback {

	private final ActSignatureModify activity;

	SignatureModifyCallback(ActSignatureModify activity) {
		this.activity = activity;
	}

	public void onSignatureSaved(String s) {
		UUtil.showToast(activity, "个性签名修改成功");
		// 发布成功之后修改本地数据
		UserHelper.updateUserField("MB.MasterOfDesigner.UserSignature", activity.signatureEdit.getText().toString());
		EventBus.getDefault().post(new TabPayload("tab_collocation_published"));
		activity.submitDialog.dismiss();
		activity.finish();
	}

	@Override
	public void onFailure(int code, String msg) {
		activity.submitDialog.dismiss();
		UUtil.showToast(activity, msg);
	}

	@Override
	public void onSuccess(Object data) {
		// The raw callback type forces a cast, so a non-String value throws ClassCastException.
		onSignatureSaved((String) data);
	}

}
