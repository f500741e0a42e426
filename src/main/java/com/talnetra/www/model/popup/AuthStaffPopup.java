/*
 * Builds a ready-filled system notice with resource title and text, dated now, with sort order 1;
 * it does not override the default intent.
 */
package com.talnetra.www.model.popup;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;

/**
 * 微联系统.后台员工激活通知
 *
 */
public class AuthStaffPopup extends Popup {
	public static final String ID = "system_auth";

	public AuthStaffPopup() {
		setId(ID);
		setContentTitle(FaFa.getApp().getText(R.string.txt_auth_title).toString());
		setContentText(FaFa.getApp().getText(R.string.txt_auth_content1).toString());
		setDate(System.currentTimeMillis());
		setOperationTime(System.currentTimeMillis());
		setSortOrder(1);
	}

}
