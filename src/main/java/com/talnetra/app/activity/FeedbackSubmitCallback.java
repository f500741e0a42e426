/*
 * Handles the feedback submission result for UserFeekBackActivity. Success shows a toast,
 * dismisses the loading dialog and schedules FeedbackFinishTask on the activity's handler, which
 * closes the screen 800 ms later. Failure logs the code and message, shows a failure toast and
 * dismisses the dialog, leaving the screen open.
 */
package com.talnetra.app.activity;

import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.view.widget.CustomToast;

class FeedbackSubmitCallback implements ResultCallback {
	/**
	 * This field is package-visible because FeedbackFinishTask reaches the activity through this
	 * callback.
	 */
	final UserFeekBackActivity activity;

	FeedbackSubmitCallback(UserFeekBackActivity activity) {
		this.activity = activity;
	}

	public void onFeedbackSent(String data) {
		CustomToast.makeText(activity, activity.getString(R.string.feedback_submit_success), CustomToast.TOAST_SUCCESS).show();
		activity.dismissLoadingDialog();
		activity.getHandler().postDelayed(new FeedbackFinishTask(this), 800);
	}

	@Override
	public void onFailure(int errorCode, String error) {
		LogUtils.debugParts(UserFeekBackActivity.TAG, " onFailure errorCode = ", String.valueOf(errorCode), " error msg =", error);
		CustomToast.makeText(activity, activity.getString(R.string.feedback_submit_fail), CustomToast.TOAST_FAIL).show();
		activity.dismissLoadingDialog();
	}

	@Override
	public void onSuccess(Object data) {
		onFeedbackSent((String) data);
	}
}
