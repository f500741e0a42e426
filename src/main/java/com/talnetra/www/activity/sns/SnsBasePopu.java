/*
 * Base class for popup screens that turns a numeric error code into a localized alert and closes
 * the progress indicator.
 */
package com.talnetra.www.activity.sns;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;

/**
 * 弹出页Action的基类
 */
public abstract class SnsBasePopu extends BasePopupActivity{
	protected static final int TIME_OUT = 9999;
	protected static final int CLOSE_PROGRESS_MSG = 10001;
	protected static final int SEND_PROGRESS_MSG = 10000;

	/**
	 * 查找控件(配合setData使用)
	 */
	protected void findControl(){
	}
	
	/**
	 * 为控件设置数据(配合findControl使用)
	 */
	protected void setData(){
	}
	
	
	
	/**
	 * Codes 1, 2, 3 and TIME_OUT (9999) each show their message and then close progress; any other
	 * code, such as 0, does nothing, so progress stays open.
	 */
	protected void errorAlert(int errCode){
		switch (errCode) {
		case 1:
			alertMessage(getString(R.string.txt_not_login));
			closeProgress();
			break;
		case 2:
			alertMessage(getString(R.string.txt_pwd_or_user_error));
			closeProgress();
			break;
		case 3:
			alertMessage(getString(R.string.txt_no_access));
			closeProgress();
			break;
		case TIME_OUT:
			alertMessage(getString(R.string.txt_sys_error));
			closeProgress();
			break;
		}
	}
}
