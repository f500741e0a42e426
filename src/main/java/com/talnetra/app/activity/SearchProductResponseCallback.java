/*
 * Applies one page of product search results to SearchProductActivity. On the first page it
 * chooses among three layouts: the normal result layout with counts and load-more, a hot-list
 * fallback, or the empty view. On later pages it appends from whichever list the first page chose,
 * as recorded in searchPending. Every response first stops the loading indicator.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.vo.SearchProductVo;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class SearchProductResponseCallback implements ResultCallback {

    final SearchProductActivity activity;
    SearchProductResponseCallback(SearchProductActivity activity) {
        this.activity = activity;
    }

    public void handleResult(SearchProductVo searchVo) {
        activity.stopLoading();
        // keywordFilter is replaced only when extAry is present; otherwise the previous filter
        // stays.
        if (searchVo != null && searchVo.extAry != null) {
            activity.keywordFilter = searchVo.extAry;
        }

        // pageIndex 0 is the first page, where the layout for the whole result set is decided.
        if (activity.pageIndex == 0) {
            // searchPending records which array later pages read: false here means hotlist, true
            // in the other branch means list.
            if (searchVo.list == null || searchVo.list.length == 0) {

                // 没有更多
                activity.totalCountView.setVisibility(View.GONE);
                activity.searchPending = false;
                TCAgent.onEvent(activity, StatEvents.searchNoResult); // 无商品搜索模式数据


                // With no hot list either, or when hasBrand is set, only the empty result is
                // shown.
                if (searchVo.hotlist == null || searchVo.hotlist.length <= 0) {
                    activity.showEmptyResult();
                } else {
                    if (activity.hasBrand) {
                        activity.showEmptyResult();
                    } else {
                        // Each bar is hidden by GONE plus a top padding of minus its height, so a
                        // 48-pixel bar gets padding -48. The getPaddingTop check skips this when
                        // the padding is already negative. The footer is shifted by
                        // footerCountView's height rather than its own.
                        activity.headerView.setVisibility(View.VISIBLE);
                        activity.headerView.setPadding(0, 0, 0, 0);
                        activity.filterTabBar.setVisibility(View.GONE);
                        if (activity.filterTabBar.getPaddingTop() >= 0) {
                            activity.filterTabBar.setPadding(0, -1 * activity.filterTabBar.getHeight(), 0, 0);
                        }
                        activity.footerView.setVisibility(View.GONE);
                        if (activity.footerView.getPaddingTop() >= 0) {
                            activity.footerView.setPadding(0, -1 * activity.footerCountView.getHeight(), 0, 0);
                        }
                        // Hot-list items are shown in place of results through the same adapter,
                        // replacing its data.
                        List productList = new ArrayList(
                                Arrays.asList(searchVo.hotlist));
                        activity.productAdapter.setData(productList);
                    }
                }

                // Load-more stays off after an empty first page, whichever view was shown.
                activity.listView.setPullLoadEnable(false); // 不显示加载更多
            } else {

                // Both count views show the same total, formatted with R.string.countTotal.
                activity.totalCountView.setText(activity
                        .getString(R.string.countTotal, searchVo.total));
                activity.footerCountView.setText(activity
                        .getString(R.string.countTotal, searchVo.total));
                activity.searchPending = true;

                // The hot-list header is hidden with the same negative-padding step; the filter
                // bar and footer are restored with zero padding and VISIBLE.
                activity.headerView.setVisibility(View.GONE);
                if (activity.headerView.getPaddingTop() >= 0) {
                    activity.headerView.setPadding(0, -1 * activity.headerView.getHeight(), 0, 0);
                }
                activity.filterTabBar.setVisibility(View.VISIBLE);
                // The filter tab listener is set again on each first page that has results.
                activity.filterTabBar.setTabListener(activity.filterListener);
                activity.filterTabBar.setPadding(0, 0, 0, 0);
                activity.footerView.setVisibility(View.VISIBLE);
                activity.footerView.setPadding(0, 0, 0, 0);

                List productList = new ArrayList(
                        Arrays.asList(searchVo.list));
                activity.productAdapter.setData(productList);
                activity.listView.setPullLoadEnable(true);
            }
        } else {
            // Later pages read hotlist or list by mode; a null array counts as an empty page.
            if (!activity.searchPending) {

                //这里的hotlist也要处理
                List productList = searchVo.hotlist == null ? new ArrayList()
                        : new ArrayList(Arrays.asList(searchVo.hotlist));
                // An empty later page turns on the end-of-list hint instead of appending.
                if (productList.size() == 0) {
                    if (activity.listView != null) {
                        activity.listView.setPullEndShowHint(true);
                    }
                } else {
                    activity.productAdapter.addDatas(productList);
                }
            } else {
                List productList = searchVo.list == null ? new ArrayList()
                        : new ArrayList(Arrays.asList(searchVo.list));
                if (productList.size() == 0) {
                    if (activity.listView != null) {
                        activity.listView.setPullEndShowHint(true);
                    }
                } else {
                    // Each appended page of list results also makes the total count view visible.
                    activity.totalCountView.setVisibility(View.VISIBLE);
                    activity.productAdapter.addDatas(productList);
                }
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        activity.stopLoading();

        // Only a failed first page replaces the content with the failure view; a failed later
        // page is stepped back so the next load-more asks for it again. Every failure is reported.
        if (activity.pageIndex == 0) {
            activity.showLoadFailed();
        } else {
            activity.pageIndex--;
        }
        ErrorMessages.reportError(activity, errorCode, errorMessage);
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((SearchProductVo) result);
    }
}
