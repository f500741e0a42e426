/*
 * Handles the category title response for ProjectTitleFragment. The loading view is hidden in
 * either case; titles build the tabs and pages, and a failure shows the retry view along with an
 * error.
 */
package com.talnetra.app.fragment.message;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.InformationTitleVo;
import com.talnetra.app.vo.SpecialListForInspVo;

import java.util.List;

class TitleDataCallback implements ResultCallback {
	final ProjectTitleFragment fragment;

	TitleDataCallback(ProjectTitleFragment myFragment) {
		this.fragment = myFragment;
	}

	public void handleResult(SpecialListForInspVo data) {
		fragment.loadingView.setVisibility(View.GONE);
		fragment.tabContainer.setVisibility(View.VISIBLE);
		if (data == null) {
			return;
		}

		List<InformationTitleVo> titles = data.attr;

		// A null or empty title list leaves the tab strip visible but empty and creates no pages.
		if (titles == null || titles.size() == 0) {
			return;
		}

		// Tabs are built before pages, since page selection calls selectTab on the tab strip.
		fragment.buildTabs(titles);
		fragment.createPages(titles);
	}

	@Override
	public void onFailure(int statusCode, String error) {
		fragment.loadingView.setVisibility(View.GONE);
		fragment.tabContainer.setVisibility(View.GONE);
		
		fragment.showRetryView();
		ErrorMessages.reportError(fragment.getActivity(), statusCode, error);
	}

	@Override
	public void onSuccess(Object data) {
		handleResult((SpecialListForInspVo) data);
	}
}
