/*
 * Receives the brand list reply for a BrandsFragment and ends its loading indicators. A non-empty
 * page 0 replaces the rows, later pages append, an empty page 0 clears the rows, and an empty
 * later page shows the end-of-list hint. On failure a page above 0 is stepped back and the error
 * is reported.
 */
package com.talnetra.app.fragment.brand;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.brand.AppBrandVo;

import java.util.List;

class BrandsApiCallback implements ResultCallback<AppBrandVo[]> {
    final BrandsFragment fragment;

    BrandsApiCallback(BrandsFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResult(AppBrandVo[] result) {
        fragment.finishLoading();
        if (result != null && result.length > 0) {// 加载完成
            List t = UUtil.toList(result);
            // Page 0 is the refresh case, so its rows replace the old ones; e.g. page 2 appends
            // its brands after those of pages 0 and 1.
            if (fragment.page == 0) {// 初始化页面数据/刷新页面数据
                fragment.adapter.setData(t);
            } else
                fragment.adapter.addDatas(t);
        } else if (fragment.page == 0) {// 无数据情况
            fragment.adapter.removeAll();
        } else {
            if (fragment.listView != null) {
                fragment.listView.setPullEndShowHint(true);
            }
        }

    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // A failed later page is stepped back, so the next pull asks for it again.
        fragment.finishLoading();
        // Page 0 is not decremented, so the page never drops below zero.
        if (fragment.page > 0) {
            fragment.page--;
        }
        ErrorMessages.reportError(fragment.getActivity(), errorCode, errorMessage);
    }

    @Override
    public void onSuccess(AppBrandVo[] data) {
        handleResult(data);
    }
}
