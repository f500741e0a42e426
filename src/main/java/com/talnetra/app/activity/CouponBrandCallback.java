/*
 * Takes the result of a brand page request and writes it into CouponBrandActivity's list, adapter
 * and tip views. Each path first stops the refresh indicator. pageIndex 1 marks the first page:
 * there, data replaces the adapter contents, while later pages are appended. On failure it steps
 * the page counter back and shows the tip view if nothing is listed yet.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.brand.BrandVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class CouponBrandCallback implements ResultCallback<BrandVo[]> {

    final CouponBrandActivity activity;
    final UserVo userVo;

    CouponBrandCallback(CouponBrandActivity activity, UserVo userVo) {
        this.activity = activity;
        this.userVo = userVo;
    }

    public void showBrands(BrandVo[] brandVoList) {
        activity.stopRefreshing();

        // Null and empty arrays are handled alike. On page 1 the list is cleared and hidden behind
        // the empty tip; on a later page only the list's end-of-list hint is shown.
        if (brandVoList == null || brandVoList.length == 0) {
            if (activity.pageIndex == 1) { // 第一页无数据
                activity.adapter.removeAll();
                activity.listView.setVisibility(View.GONE);
                activity.showEmptyTip(userVo);
            } else {
                activity.listView.setPullEndShowHint(true);
            }

            return;
        }

        if (activity.tipView != null) {
            activity.tipView.setVisibility(View.GONE);
        }

        activity.listView.setVisibility(View.VISIBLE);

        // Arrays.asList is wrapped in an ArrayList so the adapter receives a resizable list.
        List<BrandVo> datas = new ArrayList<BrandVo>(Arrays.asList(brandVoList));
        if (activity.pageIndex == 1) {
            activity.adapter.setData(datas);
        } else {
            activity.adapter.addDatas(datas);
        }
    }

    @Override
    public void onFailure(int code, String rawMessage) {
        activity.stopRefreshing();
        // Page 1 is never stepped back, so pageIndex stays at least 1. For example, a failed page
        // 3 leaves pageIndex at 2.
        if (activity.pageIndex > 1) {
            activity.pageIndex--;
        }

        if (activity.adapter.getData().size() <= 0) {
            activity.showTipView();
        }

        ErrorMessages.reportError(activity, code, rawMessage);
    }

    @Override
    public void onSuccess(BrandVo[] resp) {
        showBrands(resp);
    }
}
