/*
 * Handles the result of a product list request using the fragment's page field. Page 1 clears the
 * list and shows the empty view if nothing came back. Any page with items appends them and
 * advances the page. An empty later page marks the end of the list. Failure only ends the refresh
 * and reports the error.
 */
package com.talnetra.app.fragment.mycenter;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.MyProductVo;

import java.util.List;

class ProductListCallback implements ResultCallback {
	final ProductListFragment fragment;
	ProductListCallback(ProductListFragment fragment) {
		this.fragment = fragment;
	}

	public void showProductList(List<MyProductVo> result) {
		fragment.finishRefresh();
		boolean isEmpty = (result == null || result.size() == 0);
		// On page 1 old rows are always cleared before anything else, including when the result is
		// empty.
		if (fragment.page == 1) {
			fragment.adapter.removeAll();
			if (isEmpty) {
				fragment.showEmptyView();
				return;
			} else if (fragment.emptyView != null)
				fragment.emptyView.setVisibility(View.GONE);
		}

		// The empty view has already been hidden, so the list becomes visible for both a page-1
		// result and a later page.
		fragment.listView.setVisibility(View.VISIBLE);
		if (isEmpty) {
			if (fragment.listView != null)
				fragment.listView.setPullEndShowHint(true);
			return;
		}

		fragment.adapter.addDatas(result);
		// The page advances only after items are added. For example, 10 items on page 1 move page
		// to 2, and an empty page 2 then shows the end hint and leaves page at 2.
		fragment.page++;
	}

	@Override
	public void onFailure(int code, String message) {
		fragment.finishRefresh();
		ErrorMessages.reportError(fragment.getActivity(), code,
				message);
	}

	@Override
	public void onSuccess(Object object) {
		showProductList((List<MyProductVo>) object);
	}

}
