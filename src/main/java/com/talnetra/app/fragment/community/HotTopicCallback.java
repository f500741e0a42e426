/*
 * Receives the result of the hot topic request and updates CommunityHotTopicFragment. On success,
 * the list is replaced with the one returned IndexVo. On failure, the error is either reported or
 * the empty view is shown.
 */
package com.talnetra.app.fragment.community;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.index.IndexVo;

class HotTopicCallback implements ResultCallback {
	final CommunityHotTopicFragment fragment;
	HotTopicCallback(CommunityHotTopicFragment fragment) {
		this.fragment = fragment;
	}

	public void showTopics(IndexVo data) {
		// If the empty view was ever created, the list is brought back in its place.
		if (fragment.emptyView != null) {
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
        }
        fragment.stopLoading();
        fragment.topics.clear();
        fragment.topics.add(data);
        fragment.adapter.setData(fragment.topics);
	}

	@Override
	public void onFailure(int code, String msg) {
		fragment.stopLoading();
		// When data is already on screen it is kept and only the error is reported; with nothing
		// shown, the retry view appears instead.
		if (fragment.adapter.getData() != null && fragment.adapter.getData().size() > 0) {
			ErrorMessages.reportError(fragment.getActivity(), code, msg);
		} else {
			fragment.showEmptyView();
		}
	}

	@Override
	public void onSuccess(Object data) {
		showTopics((IndexVo) data);
	}
}
