/*
 * Applies one page of the user-collocations request to UserCollocationsFragment, keeping its grid
 * adapter and its product adapter filled with the same items. onSuccess hands the array to
 * showBanners, which branches on the fragment's page counter. A non-empty result shows the header
 * and the current list. An empty result either shows the empty layout or marks the end of paging.
 */
package com.talnetra.app.fragment.mycenter;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.List;

/**
 * Page 0 replaces both adapters or shows the empty layout; later pages append or show the end
 * hint.
 */
class UserCollocationsBannerCallback implements ResultCallback<MBFunTempBannerVo[]> {
	final UserCollocationsFragment fragment;
	UserCollocationsBannerCallback(UserCollocationsFragment fragment) {
		this.fragment = fragment;
	}

	public void showBanners(MBFunTempBannerVo[] result) {
		// Indicators stop first on every result, so neither list keeps its loading state whether
		// the page had rows or not.
		fragment.stopLoading();
		// end refresh
		if (result != null && result.length > 0) {
			fragment.headerLayout.setVisibility(View.VISIBLE);
			// Re-shows whichever of the two lists is already visible, so the user's choice of list
			// is kept.
			if (fragment.listView.getVisibility() == View.VISIBLE)
				fragment.listView.setVisibility(View.VISIBLE);
			else
				fragment.productList.setVisibility(View.VISIBLE);

			fragment.emptyLayout.setVisibility(View.GONE);
			// Both adapters get the same list, so the two views always hold the same items.
			List datas = UUtil.toList(result);
			// Page 0 means this result came from the first load or from a publish-event reload.
			if (fragment.page == 0) {
				fragment.emptyLayout.setVisibility(View.GONE);
				fragment.adapter.replaceAll(datas);
				fragment.productAdapter.replaceAll(datas);
			} else {
				fragment.adapter.append(datas);
				fragment.productAdapter.append(datas);
			}
		} else {
			if (fragment.page == 0) {
				// clear() does not notify, but both lists are hidden right after, so stale rows
				// are not seen.
				fragment.adapter.clear();
				fragment.productAdapter.clear();
				fragment.listView.setVisibility(View.GONE);
				fragment.productList.setVisibility(View.GONE);
				fragment.emptyLayout.setVisibility(View.VISIBLE);
				fragment.headerLayout.setVisibility(View.GONE);
			} else {
				// Only listView is null-checked, yet productList is used as well.
				if (fragment.listView != null) {
					// Marks both lists as having no further pages, for example when page 3 returns
					// an empty array after pages 0 to 2 filled the lists.
					fragment.listView.setPullEndShowHint(true);
					fragment.productList.setPullEndShowHint(true);
				}
			}
		}
	}

	@Override
	public void onFailure(int code, String message) {
		// Failure stops loading but leaves the adapters as they are.
		fragment.stopLoading();
		ErrorMessages.reportError(fragment.getActivity(), code,
				message);
	}

	@Override
	public void onSuccess(MBFunTempBannerVo[] result) {
		showBanners(result);
	}
}
