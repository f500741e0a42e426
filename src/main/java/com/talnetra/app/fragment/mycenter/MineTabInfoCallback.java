/*
 * Takes the result of the mine-center request and pushes it into MineTabFragment's views and
 * state. onSuccess casts the payload to MineCenterInfo and hands it to showMineCenter. That method
 * stores the info on the fragment, shows the guides, delivers the info to the shop and head
 * layouts, refreshes the stored user and sets the voucher title. onFailure only reports the error
 * against the fragment's activity.
 */
package com.talnetra.app.fragment.mycenter;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.minecenter.MineCenterInfo;

class MineTabInfoCallback implements ResultCallback {
	final MineTabFragment fragment;
	MineTabInfoCallback(MineTabFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * A null info leaves the screen unchanged; otherwise it stores the info and fills the header,
	 * the shop area and the voucher count.
	 */
	public void showMineCenter(MineCenterInfo info) {
		String count = null;
		if (info != null) {
			fragment.centerInfo = info;
			fragment.showGuides();

			fragment.shopLayout.deliver(info);
			fragment.headLayout.deliver(info);

			// A null or empty voucher count is shown as "0", so the title reads "0张" and never
			// "null张".
			if (info.vouchersCount != null
					&& !info.vouchersCount.equals(""))
				count = info.vouchersCount;
			else
				count = "0";

			if (info.userInfo != null) {
				// The stored user object is updated with the fresh user info; this step is skipped
				// when the server sends none.
				UserVo userVo = PreferenceStore.getInstance()
						.getStoredObject(UserVo.class, UserVo.class);
				userVo.copyToUserVo(info.userInfo);
			}

			// For a vouchersCount of "3" the title reads "3张"; the title is set only when info is
			// non-null.
			fragment.titleText.setText(count + "张");
		}
	}

	@Override
	public void onFailure(int code, String message) {
		ErrorMessages.reportError(fragment.getActivity(), code,
				message);
	}

	@Override
	public void onSuccess(Object object) {
		showMineCenter((MineCenterInfo) object);
	}

}
