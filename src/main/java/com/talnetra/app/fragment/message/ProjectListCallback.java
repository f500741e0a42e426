/*
 * Handles each page response for ProjectFragment: on page 1 the data replaces the list, on later
 * pages it is appended, and a failure rolls the page number back.
 */
package com.talnetra.app.fragment.message;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.SpecialListForInspVo;

class ProjectListCallback implements ResultCallback {
	final ProjectFragment fragment;

	ProjectListCallback(ProjectFragment myFragment) {
		this.fragment = myFragment;
	}

	public void handleResult(SpecialListForInspVo data) {
		fragment.stopRefreshing();
		// Any empty or retry view is dropped first, so a later showNoData or showRetryView builds
		// a fresh one.
		if (fragment.emptyView != null) {
			fragment.emptyView.setVisibility(View.GONE);
			fragment.emptyView = null;
		}

		if (data == null || data.list == null || data.list.size() == 0) {
			if (fragment.page == 1) {
				fragment.adapter.removeAll();
				fragment.showNoData();
			} else {
				if (fragment.listView != null) {
					fragment.listView.setPullEndShowHint(true);
				}
			}
			return;
		}

		if (fragment.page == 1) {
			fragment.adapter.removeAll();
		}

		fragment.adapter.addDatas(data.list);
	}

	@Override
	public void onFailure(int statusCode, String error) {
		// Rolling back keeps the next load-more on the same page: a failed page 3 leaves page at
		// 2, so onLoadMore asks for 3 again.
		if (fragment.page > 1) {
			fragment.page--;
		}
		// With rows already shown, only an error message appears; with none, the retry view
		// replaces the list.
		if (fragment.adapter.getData() != null && fragment.adapter.getData().size() > 0) {
			fragment.stopRefreshing();
			ErrorMessages.reportError(fragment.getActivity(), statusCode, error);
		} else {
			fragment.showRetryView();
		}
	}

	@Override
	public void onSuccess(Object data) {
		handleResult((SpecialListForInspVo) data);
	}
}
