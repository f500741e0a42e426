/*
 * Follows the same flow as the brand callback, but for a list of FavoriteProductVo. It stops
 * refreshing, then replaces the adapter data on page 1 or appends it on later pages. An empty
 * first page shows the empty tip and an empty later page shows the end hint. Because
 * ResultCallback is used raw, onSuccess receives an Object and casts it to the list.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.FavoriteProductVo;
import com.talnetra.app.vo.UserVo;

import java.util.List;

class CouponProductCallback implements ResultCallback {

    final CouponProductActivity activity;
    final UserVo userVo;

    CouponProductCallback(CouponProductActivity activity, UserVo userVo) {
        this.activity = activity;
        this.userVo = userVo;
    }

    public void showFavoriteProducts(List<FavoriteProductVo> favoriteProductVos) {
        activity.stopRefreshing();

        if (favoriteProductVos == null || favoriteProductVos.size() == 0) {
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
        if (activity.pageIndex == 1) {
            activity.adapter.setData(favoriteProductVos);
        } else {
            activity.adapter.addDatas(favoriteProductVos);
        }
    }

    @Override
    public void onFailure(int code, String rawMessage) {
        activity.stopRefreshing();
        // Page 1 is never stepped back, so pageIndex stays at least 1; a failed page 2 returns it
        // to 1.
        if (activity.pageIndex > 1) {
            activity.pageIndex--;
        }

        if (activity.adapter.getData().size() <= 0) {
            activity.showTipView();
        }

        ErrorMessages.reportError(activity, code, rawMessage);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object resp) {
        // At runtime only the List type is checked; the element types are not checked at this
        // point.
        showFavoriteProducts((List<FavoriteProductVo>) resp);
    }
}
