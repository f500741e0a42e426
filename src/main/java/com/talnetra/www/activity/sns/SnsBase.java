/*
 * Base for the SNS screens: subclasses override findControl and setData as their setup steps, and
 * use alertMessage and errorAlert to report errors. alertMessage posts to the handler, so it can
 * be called from worker threads.
 */
package com.talnetra.www.activity.sns;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.common.Utils;

public abstract class SnsBase extends BaseActivity
{

	/**
	 * Handler codes: 10000 with a text shows progress and 10001 closes it.
	 */
	protected static final int SEND_PROGRESS_MSG = 10000;
	protected static final int CLOSE_PROGRESS_MSG = 10001;
	/**
	 * errorAlert maps this code to the system-error message; any code other than 1, 2, 3 or this
	 * one shows nothing.
	 */
	protected static final int TIME_OUT = 9999;

	protected void findControl()
	{

	}

	protected void setData()
	{

	}

	@Override
	protected void alertMessage(final String msg)
	{
		handler.post(new Runnable()
		{

			@Override
			public void run()
			{
				Utils.showMsg(SnsBase.this, msg, false);
			}
		});
	}

	/**
	 * @param errCode
	 *            1 - not login, 2 - username/password error, 3 - no access
	 */
	protected void errorAlert (int errCode) 
	{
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
