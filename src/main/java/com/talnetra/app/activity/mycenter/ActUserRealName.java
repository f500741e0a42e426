/*
 * Reuses the nickname editing screen for the real name. onCreate relabels the inherited views, and
 * submitNickname is overridden to check the name and send it through updateProfile, where it is
 * the only non-null field.
 */
package com.talnetra.app.activity.mycenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.activity.ActNicknameModify;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CustomToast;

public class ActUserRealName extends ActNicknameModify {
	@Override
	protected void submitNickname() {
		String realName = nicknameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(realName)) {
			CustomToast.makeText(ActUserRealName.this, "请输入姓名", CustomToast.TOAST_WARNING).show();
		} else if (!UUtil.isValidName(realName)) {
			CustomToast.makeText(ActUserRealName.this, "请输入中英文的姓名", CustomToast.TOAST_WARNING).show();
		} else if(getNicknameLength(realName) > 12) {
			// The limit is 12 as counted by the inherited getNicknameLength, and the message reads
			// it as six Chinese characters or twelve Latin letters.
			CustomToast.makeText(ActUserRealName.this, "请输入6个汉字或12个英文以内的姓名", CustomToast.TOAST_WARNING).show();
		} else {
			showLoadingDialog();
			// 提交真实姓名
			ApiClient.updateProfile(null, null, null, null, null, null,
					null, null, null, realName, null,
					new RealNameSaveCallback(ActUserRealName.this, realName));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar.setTitle("真实姓名");
		nicknameEdit.setHint("请输入新的真实姓名");
		((TextView) findViewById(R.id.nick_name_tip)).setText("请输入6个汉字或12个英文以内的姓名.");
	}
}
