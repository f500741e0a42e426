/*
 * Applies a designer search response to SearchDesignerFragment. The first page shows direct
 * matches, falls back to the hot list with the header and top view open, or shows the empty hint.
 * If the fragment has a banner, the first page is built in its banners list with the banner first.
 * Later pages append or show the end-of-list hint, and a failed later page steps pageIndex back.
 */
package com.talnetra.app.fragment.search;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.SearchDesignerVo;

import java.util.ArrayList;

class SearchDesignerCallback implements ResultCallback {
    final SearchDesignerFragment fragment;

    SearchDesignerCallback(SearchDesignerFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResult(SearchDesignerVo result) {
        this.fragment.stopRefresh();
        this.fragment.loadingDialog.dismiss();
        ArrayList items = new ArrayList();
        // A null result changes nothing apart from the dialog and the refresh indicator.
        if(result != null) {
            if((result.list == null || result.list.length == 0) && (result.hotlist == null || result.hotlist.length == 0)) {
                // When both lists are empty on the first page, the rows are cleared, the empty
                // hint and view are shown, and then the banners list is set as the data.
                if(this.fragment.pageIndex == 0) {
                    this.fragment.adapter.removeAll();
                    this.fragment.showEmptyHint("暂无相关用户", 2130837885);
                    this.fragment.headerLayout.setVisibility(View.GONE);
                    this.fragment.emptyView.setVisibility(View.VISIBLE);
                    this.fragment.adapter.setData(this.fragment.banners);
                } else if(this.fragment.listView != null) {
                    this.fragment.listView.setPullEndShowHint(true);
                }
            } else {
                this.fragment.emptyView.setVisibility(View.GONE);
                // Direct matches take priority. The hot list is used only when list is missing or
                // empty, and in that case the header, hint and top view open.
                if(result.list != null && result.list.length != 0) {
                    items.addAll(UUtil.toList(result.list));
                    this.fragment.dragLayout.closeTopView(true);
                    this.fragment.headerLayout.setVisibility(View.GONE);
                    this.fragment.contentLayout.setVisibility(View.GONE);
                } else {
                    items.addAll(UUtil.toList(result.hotlist));
                    this.fragment.dragLayout.openTopView(true);
                    this.fragment.contentLayout.setVisibility(View.VISIBLE);
                    this.fragment.headerLayout.setVisibility(View.VISIBLE);
                    this.fragment.headerLayout.setVisibility(View.VISIBLE);
                    this.fragment.emptyTextView.setVisibility(View.VISIBLE);
                    this.fragment.hintView.setVisibility(View.VISIBLE);
                }

                if(items.size() == 0) {
                    if(this.fragment.pageIndex == 0) {
                        if(this.fragment.banner != null) {
                            this.fragment.banners.add(0, this.fragment.banner);
                        }
                    } else if(this.fragment.listView != null) {
                        this.fragment.listView.setPullEndShowHint(true);
                    }
                }

                if(this.fragment.pageIndex == 0) {
                    // The banner always stays the first entry of the first page
                    if(this.fragment.banner != null) {
                        // The first entry of banners is dropped before the banner is inserted. For
                        // example, [old banner, a, b] plus items [c] gives [banner, a, b, c].
                        if(this.fragment.banners.size() > 0) {
                            this.fragment.banners.remove(0);
                        }

                        this.fragment.banners.add(0, this.fragment.banner);
                        this.fragment.banners.addAll(items);
                        this.fragment.adapter.setData(this.fragment.banners);
                    } else {
                        this.fragment.adapter.setData(items);
                    }
                } else {
                    // Later pages append to the adapter whether or not there is a banner.
                    this.fragment.adapter.addDatas(items);
                }
            }
        }

    }

    @Override
    public void onFailure(int errcode, String errmsg) {
        this.fragment.loadingDialog.dismiss();
        // On failure with a banner, the banner is inserted at the front of banners and the rows
        // are kept. Without a banner, the rows are cleared and a retry is offered.
        if(this.fragment.banner != null) {
            this.fragment.banners.add(0, this.fragment.banner);
        } else {
            this.fragment.adapter.removeAll();
            this.fragment.headerLayout.setVisibility(View.GONE);
            this.fragment.emptyView.setVisibility(View.VISIBLE);
            this.fragment.setEmptyRetry();
        }

        // pageIndex is stepped back only when it is above 0, so it never drops below zero.
        if(this.fragment.pageIndex > 0) {
            this.fragment.pageIndex--;
        }
        this.fragment.stopRefresh();
        ErrorMessages.reportError(this.fragment.getActivity(), errcode, errmsg);
    }

    @Override
    public void onSuccess(Object result) {
        this.handleResult((SearchDesignerVo)result);
    }
}
