/*
 * Applies a collocation search response to SearchCollocationFragment. The first page sets the
 * shared loading flag: true when direct matches came back, false when the hot list is shown
 * instead or nothing came back. Later pages read result.list or result.hotlist according to that
 * flag and append to the rows. SearchCollocationScrollListener also reads the flag to decide the
 * drag layout's at-top state.
 */
package com.talnetra.app.fragment.search;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.SearchCollocationInfoVo;

import java.util.ArrayList;
import java.util.Arrays;

class SearchCollocationCallback implements ResultCallback {
    final SearchCollocationFragment fragment;

    SearchCollocationCallback(SearchCollocationFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResult(SearchCollocationInfoVo result) {
        this.fragment.stopRefresh();
        this.fragment.loadingDialog.dismiss();
        if (this.fragment.pageIndex != 0) {
            ArrayList moreItems;
            // loading was set by the first page, so later pages keep paging the same source:
            // matches if page 0 had matches, otherwise the hot list.
            if (this.fragment.loading) {
                moreItems = new ArrayList(UUtil.toList(result.list));
                // An empty page appends nothing and shows the end-of-list hint instead.
                if (moreItems.size() == 0) {
                    if (this.fragment.listView != null) {
                        this.fragment.listView.setPullEndShowHint(true);
                    }
                } else {
                    this.fragment.adapter.addDatas(moreItems);
                }
            } else {
                moreItems = new ArrayList(UUtil.toList(result.hotlist));
                if (moreItems.size() == 0) {
                    if (this.fragment.listView != null) {
                        this.fragment.listView.setPullEndShowHint(true);
                    }
                } else {
                    this.fragment.adapter.addDatas(moreItems);
                }
            }
        } else if (result.list != null && result.list.length != 0) {
            this.fragment.listView.setVisibility(View.VISIBLE);
            // Direct matches hide the header and collapse the top view.
            this.fragment.loading = true;
            ArrayList items = new ArrayList(Arrays.asList(result.list));
            this.fragment.headerLayout.setVisibility(View.GONE);
            this.fragment.dragLayout.closeTopView(true);
            this.fragment.adapter.setData(items);
        } else {
            this.fragment.loading = false;
            // With no matches but some hot items, the header and top view open above the hot list,
            // and the hint text is cleared.
            if (result.hotlist != null && result.hotlist.length > 0) {
                this.fragment.listView.setVisibility(View.VISIBLE);
                this.fragment.headerLayout.setVisibility(View.VISIBLE);
                this.fragment.emptyTextView.setText("抱歉，没有找到相关的搭配,请重新搜索");
                this.fragment.hintView.setText("");
                this.fragment.dragLayout.openTopView(true);
                ArrayList hotItems = new ArrayList(Arrays.asList(result.hotlist));
                this.fragment.adapter.setData(hotItems);
            } else {
                // When neither list has items, the empty view is shown and the header hidden, and
                // the adapter rows stay unchanged.
                this.fragment.showEmptyView();
                this.fragment.headerLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onFailure(int errcode, String errmsg) {
        this.fragment.loadingDialog.dismiss();
        this.fragment.stopRefresh();
        // A failed first page clears the rows and shows the empty hint, while a failed later page
        // steps pageIndex back by one.
        if (this.fragment.pageIndex == 0) {
            this.fragment.adapter.removeAll();
            this.fragment.headerLayout.setVisibility(View.GONE);
            this.fragment.showEmptyHint();
        } else {
            this.fragment.pageIndex--;
        }

        ErrorMessages.reportError(this.fragment.getActivity(), errcode, errmsg);
    }

    @Override
    public void onSuccess(Object result) {
        this.handleResult((SearchCollocationInfoVo)result);
    }
}
