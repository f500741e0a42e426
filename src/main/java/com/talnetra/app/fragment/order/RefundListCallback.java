/*
 * Receives the refund-list response for FragmentRefundMoney. Both the error path and the data path
 * first close the loading dialog and stop the list's loading state. A successful response is
 * parsed with Gson. On page 1 its rows replace the adapter's rows, and on later pages they are
 * appended.
 */
package com.talnetra.app.fragment.order;

import android.view.View;

import com.google.gson.Gson;
import com.talnetra.app.http.JsonResultListener;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.order.RefundGoodsDetailInfoVo;

import java.util.List;

import org.json.JSONObject;

class RefundListCallback implements JsonResultListener<List<RefundGoodsDetailInfoVo>> {
	final FragmentRefundMoney fragment;
	RefundListCallback(FragmentRefundMoney fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		fragment.loadingDialog.dismiss();
		fragment.stopListLoading();
		UUtil.showToast(fragment.getActivity(), "获取数据失败");
	}

	@Override
	public void onData(JSONObject data) {
		fragment.loadingDialog.dismiss();
		fragment.stopListLoading();
		String isCorrect = data.optString("isSuccess");
		// The success flag is accepted as the string true or 1. Any other value, including a
		// missing key that optString reads as an empty string, falls through to the failure toast.
		if (isCorrect.equals("true") || isCorrect.equals("1")) {
			// totalCount is updated only when total is positive. A total of 0 or less hides the
			// list and shows the empty hint instead.
			if (data.optInt("total") > 0) {
				fragment.totalCount = data.optInt("total");
				// The results array is serialised back to text so Gson can read it as the list
				// type that the token describes.
				List<RefundGoodsDetailInfoVo> list = new Gson().fromJson(
						data.optJSONArray("results").toString(),
						new RefundListTypeToken(this).getType());
				if (list != null && list.size() > 0) {
					if (fragment.pageNo == 1) {
						fragment.adapter.setData(list);
					} else {
						fragment.adapter.addDatas(list);
					}
					fragment.showEmptyHint(false);
				} else if (fragment.pageNo == 1) {
					// When the total is positive but the first page's results list is empty, rows are
					// cleared and the empty hint is shown.
					fragment.adapter.removeAll();
					fragment.showEmptyHint(true);
					fragment.listView.setVisibility(View.GONE);
				}
			} else {
				fragment.showEmptyHint(true);
				fragment.listView.setVisibility(View.GONE);
			}
		} else {
			// 获取数据失败
			UUtil.showToast(fragment.getActivity(), "获取数据失败");
		}
	}
}
