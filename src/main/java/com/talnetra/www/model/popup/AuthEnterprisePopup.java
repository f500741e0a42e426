/*
 * Builds a ready-filled system notice whose title and text come from string resources, dated now,
 * with sort order 1, and which opens ActAuthEnterprise when tapped.
 */
package com.talnetra.www.model.popup;

import android.content.Intent;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.ActAuthEnterprise;

/**
 * 微联系统.企业认证通知
 *
 */
public class AuthEnterprisePopup extends Popup {
	public AuthEnterprisePopup() {
		// The same id literal as AuthStaffPopup.ID.
		setId("system_auth");
		setContentTitle(FaFa.getApp().getText(R.string.txt_auth_title).toString());
		setContentText(FaFa.getApp().getText(R.string.txt_auth_content2).toString());
		setDate(System.currentTimeMillis());
		setOperationTime(System.currentTimeMillis());
		setSortOrder(1);
	}

	@Override
	public Intent createDefaultIntent() {
		return new Intent(FaFa.getApp(), ActAuthEnterprise.class);
	}
}
