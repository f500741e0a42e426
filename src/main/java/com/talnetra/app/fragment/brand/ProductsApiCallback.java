/*
 * Handles the product search reply for ProductsFragment. It ends loading, keeps any extAry value
 * for later requests, and then replaces rows, appends rows, shows the empty tip or shows the
 * end-of-list hint, depending on the result and the page. A failure on page 0 clears the rows and
 * shows the retry state, while a failure on a later page steps the page back. Every failure is
 * reported through ErrorMessages.
 */
package com.talnetra.app.fragment.brand;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.SearchProductVo;

import java.util.ArrayList;
import java.util.Arrays;

class ProductsApiCallback implements ResultCallback {
    final ProductsFragment fragment;

    ProductsApiCallback(ProductsFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResult(SearchProductVo vo) {
        fragment.finishLoading();

        // A null extAry keeps the stored value, so one from an earlier reply is sent again with
        // the next request.
        if (vo != null && vo.extAry != null)// 加载完成
            fragment.extAry = vo.extAry;

        if (vo != null && vo.list != null && vo.list.length != 0) {// 加载完成
            fragment.emptyTipView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.VISIBLE);
            // Copied into an ArrayList so the adapter gets a modifiable list, not the fixed-size
            // view that Arrays.asList returns.
            ArrayList products = new ArrayList<>(Arrays.asList(vo.list));
            if (fragment.page == 0)// 初始化页面数据/刷新页面数据
                fragment.adapter.setData(products);
            else
                fragment.adapter.addDatas(products);
        } else if (fragment.page == 0) {// 无数据情况
            // An empty first page also disables load-more, and onRefresh turns it back on.
            fragment.adapter.removeAll();
            fragment.emptyTipView.setVisibility(View.VISIBLE);
            fragment.showEmptyTip();
            fragment.listView.setPullLoadEnable(false);
            fragment.emptyView.setVisibility(View.GONE);

        } else {
            if (fragment.listView != null) {
                fragment.listView.setPullEndShowHint(true);// 翻页的无内容提示
            }
        }
    }


    @Override
    public void onFailure(int errorCode, String errorMessage) {
        fragment.finishLoading();
        // Only a failure on the first page swaps in the retry state. Failed later pages keep the
        // rows already shown and are stepped back, so the next pull asks for them again.
        if (fragment.page == 0) {    // 加载时出错了
            fragment.adapter.removeAll();
            fragment.showEmptyState();
        } else {
            fragment.page--;
        }
        ErrorMessages.reportError(fragment.getContext(), errorCode, errorMessage);
    }

    @Override
    public void onSuccess(Object data) {
        // The raw ResultCallback passes Object, so data must be a SearchProductVo. A null reply
        // passes the cast and reaches the empty-result branches.
        handleResult((SearchProductVo) data);
    }
}
