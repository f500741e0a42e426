/*
 * Applies a page of ProductClsCommonSearchFilter results to ClassifiThemeActivity. Page 0 replaces
 * the adapter's data and later pages append. An empty response on page 0 clears the list and shows
 * the empty view and hint, while on a later page it shows the end-of-list hint. Loading stops
 * first in every path.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ProductClsCommonSearchFilter;

import java.util.List;

class ClassifiFilterCallback implements ResultCallback<ProductClsCommonSearchFilter[]> {
    final ClassifiThemeActivity activity;

    ClassifiFilterCallback(ClassifiThemeActivity activity){
        this.activity = activity;
    }

    public void handleFilters(ProductClsCommonSearchFilter[] filterList) {
        activity.stopLoading();
        if (filterList != null && filterList.length > 0) {
            // The empty view is hidden whenever rows arrive, which undoes an earlier empty or
            // failed first page.
            activity.emptyView.setVisibility(View.GONE);
            List<ProductClsCommonSearchFilter> list = UUtil.toList(filterList);
            if (activity.page == 0) {
                activity.adapter.setData(list);
            } else {
                activity.adapter.addDatas(list);
            }
        } else {
            if (activity.page == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.adapter.removeAll();
                activity.showEmptyHint();
            } else {
                if (activity.listView != null) {
                    activity.listView.setPullEndShowHint(true);
                }
            }
        }
    }

    @Override
    public void onFailure(int errorno, String strMsg) {
        // On failure loading stops and only the first page is cleared; a failed later page is
        // stepped back and the rows already shown are kept.
        activity.stopLoading();
        if (activity.page == 0) {
            activity.adapter.removeAll();
            activity.initEmptyView();
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.page--;
        }
        // The error is reported after the list state is settled, on every failure.
        ErrorMessages.reportError(activity, errorno, strMsg);

    }

    @Override
    public void onSuccess(ProductClsCommonSearchFilter[] object) {
        // The typed array is passed straight through, and a null array is handled as empty.
        handleFilters(object);
    }
}
