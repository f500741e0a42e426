/*
 * Applies the flash-sale title list to FlashSalesFragment: the fragment flattens the titles into
 * product rows for its adapter. On failure, the fragment's result view appears only when the
 * adapter has no rows.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.FlashSalesTitle;

import java.util.List;

class FlashSalesTitleCallback implements ResultCallback<FlashSalesTitle[]> {
    final FlashSalesFragment fragment;

    FlashSalesTitleCallback(FlashSalesFragment fragment) {
        this.fragment = fragment;
    }

    public void showTitles(FlashSalesTitle[] data) {
        // Loading ends before the null check, so a null reply still ends it and leaves the current
        // rows in place.
        this.fragment.finishLoading();
        if (data != null) {
            List<FlashSalesTitle> titles = UUtil.toList(data);
            // The adapter is given the flattened products, not the title objects, so each of its
            // rows is one product.
            this.fragment.adapter.setData(this.fragment.flattenProducts(titles));
        }
    }

    public void onSuccess(FlashSalesTitle[] response) {
        showTitles(response);
    }

    public void onFailure(int statusCode, String errorResponse) {
        this.fragment.finishLoading();
        // A null or empty data list shows the result view with true; existing rows are kept, and
        // the error is reported either way.
        if (this.fragment.adapter.getData() == null || this.fragment.adapter.getData().size() == 0) {
            this.fragment.showResult(true);
        }
        ErrorMessages.reportError(this.fragment.getActivity(), statusCode, errorResponse);
    }
}
