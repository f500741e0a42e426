/*
 * Handles the product detail reply for ProductDetailV4Activity. On success it stores the detail on
 * the activity, extracts the discount data, feeds both fragments, hides loading and binds the
 * status, and can also open the bottom panel on the question tab. On failure it ends the top
 * fragment's refresh and shows either the retry state or the empty view with the server's message.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.product.ProductDetailVo;

/**
 * 商品详情信息：详情加载完毕后回调
 */
class ProductDetailV4LoadCallback implements ResultCallback {
    /**
     * Writes productDetail and view state straight into the activity, so the views must exist
     * before the callback fires.
     */
    final ProductDetailV4Activity activity;

    ProductDetailV4LoadCallback(ProductDetailV4Activity activity) {
        this.activity = activity;
    }

    public void showDetail(ProductDetailVo detailVo) {
        // A null detail only hides the side bar and returns early, so loading stays visible and
        // nothing gets bound.
        if (detailVo == null) {
            activity.sideBar.setVisibility(View.GONE);
            return;
        }
        // Stored before binding because the fragments and later steps read activity.productDetail.
        activity.productDetail = detailVo;
        activity.extractDiscountJson(detailVo.activity);
        activity.topFragment.deliver(activity.productDetail);
        activity.bottomFragment.deliver(activity.productDetail);

        // 状态为 -1 时不显示内容区域
        if (Integer.parseInt(activity.productDetail.clsInfo.status) != -1) {
            activity.contentView.setVisibility(View.VISIBLE);
        }

        // Loading is hidden for every status, including -1, which keeps the content area hidden.
        activity.hideLoading();
        // Runs after productDetail is stored, since the status binding reads it from the activity.
        activity.bindProductStatus();


        // Opening on the question tab expands the panel and picks a tab whose index shifts by one
        // when a parameters tab exists: 3 with parameters, 2 without.
        if (activity.toQuestionPage) {
            activity.slideLayout.slideToBottom();

            int index = 2;
            if (activity.productDetail.hasParameters()) {
                index = 3;
            }
            activity.bottomFragment.selectTab(index);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a ProductDetailVo, or this cast throws; a null result reaches the
        // null branch of showDetail.
        showDetail((ProductDetailVo) result);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // The top fragment ends its pull-to-refresh before the code branches on the error code.
        activity.topFragment.onDataRefresh();
        LogUtils.debug("errorCode:" + errorCode + ", msg:" + errorMessage);

        activity.hideLoading();
        // codeIgnoreTwo shows the retry button and the loading view and reports the error; any
        // other code shows the empty view with the server message.
        if (errorCode == ErrorMessages.codeIgnoreTwo) {
            activity.retryButton.setVisibility(View.VISIBLE);
            activity.loadingView.setVisibility(View.VISIBLE);
            ErrorMessages.reportError(activity, errorCode, errorMessage);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.emptyView.setMessage(errorMessage);
        }
    }
}
