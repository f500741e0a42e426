/*
 * Upload listener for the feedback images. On success it passes the returned URL list to
 * submitFeedback, so the feedback is sent with its pictures. On failure it shows a centered
 * failure toast and dismisses the loading dialog without submitting anything.
 */
package com.talnetra.app.activity;

import com.talnetra.app.R;
import com.talnetra.app.upload.UploadListener;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;

import java.util.List;

class FeedbackUploadCallback implements UploadListener {
	final UserFeekBackActivity activity;
	
	FeedbackUploadCallback(UserFeekBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUploadSuccess(List<String> pics_urls) {
		LogUtils.debug(UserFeekBackActivity.TAG + " uploadMutilsFile onFinished ");
		activity.submitFeedback(pics_urls);
	}

	@Override
	public void onUploadFailed(Exception exception, List<String> pics_urls) {
		LogUtils.debug(UserFeekBackActivity.TAG + " uploadMutilsFile onFail ");

		UUtil.showCenterToast(activity, activity.getString(R.string.feedback_upload_fail));
		activity.dismissLoadingDialog();
	}

}
