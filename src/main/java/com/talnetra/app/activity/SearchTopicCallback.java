/*
 * Handles the topic list response for SearchTopicActivity. A non-empty array is stored on the
 * activity and shown, a null or empty one produces a toast, and failures go to
 * ErrorMessages.reportError.
 */
package com.talnetra.app.activity;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempTopic;

class SearchTopicCallback implements ResultCallback<MBFunTempTopic[]> {

	private final SearchTopicActivity activity;

	SearchTopicCallback(SearchTopicActivity activity) {
		this.activity = activity;
	}

	public void showTopics(MBFunTempTopic[] mbs) {
		if (mbs != null && mbs.length > 0) {
			// topics must be set before showTopics reads it.
			activity.topics = mbs;
			activity.showTopics();
		} else {
			UUtil.showToast(activity, "暂无可参与的话题");
		}
	}

	@Override
	public void onFailure(int code, String msg) {
		ErrorMessages.reportError(activity, code, msg);
	}

	@Override
	public void onSuccess(MBFunTempTopic[] data) {
		showTopics(data);
	}

}
