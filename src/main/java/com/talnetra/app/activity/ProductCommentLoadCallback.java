/*
 * Applies one page of product comments. Loading is stopped and page 1 clears earlier rows; the
 * returned comments are then appended, or a toast says everything has been loaded.
 */
package com.talnetra.app.activity;

import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.CommentFilter;

import java.util.List;

class ProductCommentLoadCallback implements ResultCallback {
    private final ProductCommentActivity activity;

    ProductCommentLoadCallback(ProductCommentActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(Object result) {
        handleCommentsLoaded((List<CommentFilter>) result);
    }

    public void handleCommentsLoaded(List<CommentFilter> datas) {
        activity.stopLoading();
        // Pages start at 1 here. Because clearing happens before the empty check, an empty first
        // page leaves the list empty and still shows the toast.
        if (activity.pageNo == 1) {
            activity.adapter.removeAll();
        }
        if (datas == null || datas.size() == 0) {
            UUtil.showToast(activity, "数据已加载完!");
        } else {
            activity.adapter.addDatas(datas);
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        // A failure keeps the current rows and shows a toast from a string resource.
        UUtil.showToast(activity, activity.getResources().getString(R.string.act_product_detail_comment_load_fail));
        activity.stopLoading();
    }
}
