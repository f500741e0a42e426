/*
 * Stores a fetched FoundLayoutVo on the activity and feeds it to the banner rows view and the tab
 * layout view; a failure is only reported.
 */
package com.talnetra.app.activity;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.FoundLayoutVo;

class BestMatchFoundCallback implements ResultCallback {
	final BestMatchActivity activity;

	BestMatchFoundCallback(BestMatchActivity bestMatchActivity) {
		this.activity = bestMatchActivity;
	}

	public void bindFoundLayout(FoundLayoutVo resultObject) {
		// A null result leaves the previous foundLayout and both views untouched.
		if (resultObject != null) {
			activity.foundLayout = resultObject;
			activity.foundBannerRowsView.deliver(activity.foundLayout);
			activity.foundLayoutView.setSelectedName(activity.type);
			activity.foundLayoutView.deliver(activity.foundLayout.tab_list);
		}
	}

	@Override
	public void onFailure(int errCode, String description) {
		ErrorMessages.reportError(activity, errCode, description);
	}

	@Override
	public void onSuccess(Object resultObject) {
		// The callback is untyped, so a result of any other type throws ClassCastException here.
		bindFoundLayout((FoundLayoutVo) resultObject);
	}
}
