/*
 * Handles the server reply to an add-to-favourites action on the collocation details fragment. It
 * shows a success or failure toast and reports request errors through ErrorMessages.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;

class CollocationActionCallback implements ResultCallback
{
	final NewCollocationDetailsFragment fragment;
	
	CollocationActionCallback(NewCollocationDetailsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public void showActionResult(Integer result)
	{
		// Any positive value counts as success, and zero or a negative value shows the failure
		// text. The result must not be null, because the comparison unboxes it.
		if(result > 0)
		{
			UUtil.showToast(fragment.activity, fragment.getResources().getString(R.string.mb_success_add_favourite));
		}
		else
		{
			UUtil.showToast(fragment.activity, fragment.getResources().getString(R.string.mb_failed_add_favourite));
		}
	}

	public void onFailure(int errorCode, String msg) 
	{
		ErrorMessages.reportError(fragment.activity, errorCode, msg);
	}

	@Override
	public void onSuccess(Object result) 
	{
		showActionResult((Integer)result);
	}
}
