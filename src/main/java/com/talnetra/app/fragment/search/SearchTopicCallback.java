/*
 * Turns a topic search response into the SearchTopicFragment's list and its surrounding views. On
 * failure it dismisses the dialog and stops the pull animations. It then either clears the list
 * and offers retry (page 0) or steps pageIndex back. On success it separates a null response, a
 * response with no items, first-page results, a first-page hot fallback and later-page results.
 * Page 0 replaces the rows and later pages append them.
 */
package com.talnetra.app.fragment.search;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.SearchTopicVo;

import java.util.ArrayList;
import java.util.List;

class SearchTopicCallback implements ResultCallback {
    final SearchTopicFragment fragment;

    SearchTopicCallback(SearchTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        onTopicLoaded((SearchTopicVo) object);
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        fragment.loadingDialog.dismiss();
        fragment.stopRefresh();
        // Page 0 failures leave an empty list with the retry action wired to the empty view.
        if(fragment.pageIndex == 0){
            fragment.adapter.removeAll();
            fragment.headerLayout.setVisibility(View.GONE);
            fragment.setEmptyRetry();
            fragment.emptyView.setVisibility(View.VISIBLE);
        }else{
            // Undoes the increment made by onLoadMore. For example, a failed request for page 3
            // leaves pageIndex at 2, so the next pull asks for page 3 again.
            fragment.pageIndex--;
        }
        ErrorMessages.reportError(fragment.getActivity(),errorNo,strMsg);
    }

    public void onTopicLoaded(SearchTopicVo object) {
        fragment.stopRefresh();
        fragment.loadingDialog.dismiss();
        // The title is hidden when the response or its count is missing, or when the count is the
        // text "0".
        if(object == null|| UUtil.isEmptyOrNull(object.count) || "0".equals(object.count)){
            fragment.titleView.setVisibility(View.GONE);
        }
        List list = new ArrayList();
        // A null response shows the empty hint but still falls through to the page logic below
        // with an empty list.
        if(object == null
                ) {
            fragment.showEmptyHint("暂时没有搜索到相关资讯\n请重新搜索", R.drawable.nodata_search);
            fragment.headerLayout.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        }else if(((object.list == null || object.list.length == 0) && (object.hotlist == null || object.hotlist.length == 0))){
            if(fragment.pageIndex == 0){
                fragment.adapter.removeAll();
                fragment.showEmptyHint("暂时没有搜索到相关资讯\n请重新搜索", R.drawable.nodata_search);
                fragment.headerLayout.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
            }else{
                if(fragment.listView != null){
                    fragment.listView.setPullEndShowHint(true);
                }
            }
            return;
        }else{
            fragment.emptyView.setVisibility(View.GONE);
            // On page 0, real results take priority. When only hotlist has entries, it is shown as
            // a fallback with the top view opened and both pull directions disabled, so the
            // fallback cannot be paged.
            if(fragment.pageIndex == 0){
                //初始话加载数据.
                if(object.list != null && object.list.length != 0){
                    list.addAll(UUtil.toList(object.list));
                    fragment.headerLayout.setVisibility(View.VISIBLE);
                    fragment.emptyTextView.setVisibility(View.GONE);
                    fragment.contentLayout.setVisibility(View.GONE);
                    fragment.dragLayout.closeTopView(true);
                    fragment.titleView.setVisibility(View.VISIBLE);
                    fragment.titleView.setText(fragment.getContext().getString(R.string.search_topic_title,object.count));
                }else {
                    list.addAll(UUtil.toList(object.hotlist));
                    fragment.headerLayout.setVisibility(View.VISIBLE);
                    fragment.emptyTextView.setVisibility(View.VISIBLE);
                    fragment.contentLayout.setVisibility(View.VISIBLE);
                    fragment.dragLayout.openTopView(true);
                    if(fragment.listView != null){
                        fragment.listView.setPullRefreshEnable(false);
                        fragment.listView.setPullLoadEnable(false);
                    }

                }
            }else{
                // Later pages add only list entries and ignore hotlist. A later page that has only
                // hotlist entries therefore ends up empty and triggers the end-of-list hint below.
                if(object.list != null && object.list.length>0){
                    list.addAll(UUtil.toList(object.list));
                    fragment.headerLayout.setVisibility(View.VISIBLE);
                    fragment.emptyTextView.setVisibility(View.GONE);
                    fragment.contentLayout.setVisibility(View.GONE);
                    fragment.dragLayout.closeTopView(true);
                    fragment.titleView.setVisibility(View.VISIBLE);
                    fragment.titleView.setText(fragment.getContext().getString(R.string.search_topic_title,object.count));

                }
            }
        }
        if(list.size() == 0){
            if(fragment.pageIndex == 0){
                fragment.adapter.removeAll();
            }else if(fragment.listView != null){
                fragment.listView.setPullEndShowHint(true);
            }
        }
        // Page 0 replaces the adapter's contents and later pages append. For example, a page 1
        // with 10 items adds them after the first page's rows.
        if(fragment.pageIndex == 0){
            fragment.adapter.setData(list);
        }else{
            fragment.adapter.addDatas(list);

        }
    }
}
