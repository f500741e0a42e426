/*
 * Parses the JSON response of a refund-goods list request into RefundGoodsDetailInfoVo rows for
 * FragmentRefundGoods. Both onError and onData first close the loading dialog and stop the list's
 * loading state. Data is then replaced, appended or hidden behind the empty hint depending on
 * isSuccess, total, the parsed list and the fragment's pageNo.
 */
package com.talnetra.app.fragment.order;

import android.view.View;

import com.google.gson.Gson;
import com.talnetra.app.http.JsonResultListener;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.order.RefundGoodsDetailInfoVo;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

class RefundGoodsListCallback implements JsonResultListener<List<RefundGoodsDetailInfoVo>> {

    final FragmentRefundGoods fragment;

    RefundGoodsListCallback(FragmentRefundGoods fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int errorCode, String message) {
        fragment.loadingDialog.dismiss();
        fragment.stopListLoading();
        UUtil.showToast(fragment.getActivity(), "获取数据失败");
    }

    @Override
    public void onData(JSONObject o) {
        fragment.loadingDialog.dismiss();
        fragment.stopListLoading();
        // optString gives an empty string when the key is missing, so a missing flag fails both
        // checks and counts as a failed request. Only "true" or "1" count as success.
        String success = o.optString("isSuccess");
        if (success.equals("true") || success.equals("1")) {
            int total = o.optInt("total");
            // optInt gives 0 for a missing or non-numeric total, which takes the empty branch
            // below.
            if (total > 0) {
                fragment.totalCount = o.optInt("total");
                Gson gson = new Gson();
                // The TypeToken subclass keeps the generic List element type, which Gson needs to
                // build RefundGoodsDetailInfoVo objects instead of plain maps.
                Type listType = new RefundGoodsListTypeToken(this).getType();

                List<RefundGoodsDetailInfoVo> list = gson.fromJson(o.optJSONArray("results").toString(), listType);
                if (list != null && list.size() > 0) {
                    // Pages start at 1 here, so page 1 replaces the adapter data and any higher
                    // page appends.
                    if (fragment.pageNo == 1) {
                        fragment.adapter.setData(list);
                    } else {
                        fragment.adapter.addDatas(list);
                    }
                    fragment.showEmptyHint(false);
                } else {
                    // An empty parse on a later page changes nothing, which keeps the rows already
                    // loaded on screen.
                    if (fragment.pageNo == 1) {
                        fragment.adapter.removeAll();
                        fragment.showEmptyHint(true);
                        fragment.listView.setVisibility(View.GONE);
                    }
                }
            } else {
                // A total of 0 shows the empty hint and hides the list without clearing the
                // adapter.
                fragment.showEmptyHint(true);
                fragment.listView.setVisibility(View.GONE);
            }
        } else {
            UUtil.showToast(fragment.getActivity(), "获取数据失败");
        }
    }
}
