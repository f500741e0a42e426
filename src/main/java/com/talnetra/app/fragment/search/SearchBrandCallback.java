/*
 * Applies a brand search response to SearchBrandFragment's list and header. The first page
 * (pageIndex 0) replaces the adapter's data and chooses between direct matches, a hot-list
 * fallback with paging turned off, or an empty hint. Later pages append direct matches or mark the
 * end of the list. A failed first page clears the list and offers a retry, while a failed later
 * page steps pageIndex back. Every path first dismisses the loading dialog and stops the refresh
 * indicator.
 */
package com.talnetra.app.fragment.search;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.SearchBrandsVo;

import java.util.ArrayList;

class SearchBrandCallback implements ResultCallback {
    final SearchBrandFragment fragment;

    SearchBrandCallback(SearchBrandFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResult(SearchBrandsVo result) {
        // Dismissing the dialog and stopping the refresh first means the spinner ends even when
        // the result is null or empty.
        this.fragment.loadingDialog.dismiss();
        this.fragment.stopRefresh();
        ArrayList items = new ArrayList();
        // A missing, empty or "0" count hides the results title, although hot items may still be
        // listed below.
        if(result == null || UUtil.isEmptyOrNull(result.count) || "0".equals(result.count)) {
            this.fragment.titleView.setVisibility(View.GONE);
        }

        // A null body is treated as no results: the empty hint is shown and the header hidden,
        // while existing rows are left as they are.
        if(result == null) {
            this.fragment.showEmptyHint("暂时没有搜索到相关资讯\n请重新搜索", 2130837894);
            this.fragment.headerLayout.setVisibility(View.GONE);
            this.fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.fragment.listView.setVisibility(View.VISIBLE);
            if((result.list == null || result.list.length == 0) && (result.hotlist == null || result.hotlist.length == 0)) {
                // When neither list has anything, the first page clears the list and shows the
                // empty hint, and a later page only shows the end-of-list hint.
                if(this.fragment.pageIndex == 0) {
                    this.fragment.emptyView.setVisibility(View.VISIBLE);
                    this.fragment.adapter.removeAll();
                    this.fragment.showEmptyHint("暂时没有搜索到相关品牌\n请重新搜索", 2130837894);
                    this.fragment.headerLayout.setVisibility(View.GONE);
                    this.fragment.listView.setVisibility(View.GONE);
                } else if(this.fragment.listView != null) {
                    this.fragment.listView.setPullEndShowHint(true);
                }
            } else {
                this.fragment.emptyView.setVisibility(View.GONE);
                if(this.fragment.pageIndex == 0) {
                    // Direct matches hide the header and empty views, collapse the top view, and
                    // put the count into the title text.
                    if(result.list != null && result.list.length != 0) {
                        if(result.list != null && result.list.length > 0) {
                            items.addAll(UUtil.toList(result.list));
                            this.fragment.headerLayout.setVisibility(View.GONE);
                            this.fragment.emptyTextView.setVisibility(View.GONE);
                            this.fragment.contentLayout.setVisibility(View.GONE);
                            this.fragment.dragLayout.closeTopView(true);
                            this.fragment.titleView.setVisibility(View.VISIBLE);
                            this.fragment.titleView.setText(this.fragment.getContext().getString(2131165751, new Object[]{result.count}));
                        }
                    } else {
                        // No direct matches: fall back to the hot list and disable paging
                        items.addAll(UUtil.toList(result.hotlist));
                        this.fragment.headerLayout.setVisibility(View.VISIBLE);
                        this.fragment.emptyTextView.setVisibility(View.VISIBLE);
                        this.fragment.contentLayout.setVisibility(View.VISIBLE);
                        this.fragment.dragLayout.openTopView(true);
                        if(this.fragment.listView != null) {
                            // With both pulls disabled, the user can no longer pull to refresh or
                            // load more while the hot list is shown.
                            this.fragment.listView.setPullRefreshEnable(false);
                            this.fragment.listView.setPullLoadEnable(false);
                        }
                    }
                } else if(result.list != null && result.list.length > 0) {
                    items.addAll(UUtil.toList(result.list));
                    this.fragment.headerLayout.setVisibility(View.GONE);
                    this.fragment.emptyTextView.setVisibility(View.GONE);
                    this.fragment.contentLayout.setVisibility(View.GONE);
                    this.fragment.dragLayout.closeTopView(true);
                }

                // A later page with an empty list but a non-empty hot list adds no items, so the
                // end-of-list hint appears.
                if(items.size() == 0) {
                    if(this.fragment.pageIndex == 0) {
                        this.fragment.adapter.removeAll();
                    } else if(this.fragment.listView != null) {
                        this.fragment.listView.setPullEndShowHint(true);
                    }
                }

                // The first page replaces the rows and later pages append to them. For example,
                // pageIndex 2 with 10 brands adds 10 rows after the existing ones.
                if(this.fragment.pageIndex == 0) {
                    this.fragment.adapter.setData(items);
                } else {
                    this.fragment.adapter.addDatas(items);
                }
            }
        }

    }

    @Override
    public void onFailure(int errcode, String errmsg) {
        this.fragment.loadingDialog.dismiss();
        this.fragment.stopRefresh();
        // A failed first page leaves nothing stale on screen: rows are cleared, the header is
        // hidden and a retry is shown.
        if(this.fragment.pageIndex == 0) {
            this.fragment.headerLayout.setVisibility(View.GONE);
            this.fragment.adapter.removeAll();
            this.fragment.setEmptyRetry();
            this.fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            // A failed later page keeps its rows and steps pageIndex back by one, for example from
            // 3 to 2.
            this.fragment.pageIndex--;
        }

        ErrorMessages.reportError(this.fragment.getActivity(), errcode, errmsg);
    }

    @Override
    public void onSuccess(Object result) {
        this.handleResult((SearchBrandsVo)result);
    }
}
