/*
 * Handles the comment-list request for the appraise screen, dismissing commentDialog on either
 * outcome. On success it first merges the order's detail lines and then hands them to the adapter.
 * When comments exist they are stored on the activity, given to the adapter and checked; otherwise
 * only the detail lines are added and the footer is shown.
 */
package com.talnetra.app.activity.order;

import android.text.TextUtils;
import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.order.CommentListFilterVo;
import com.talnetra.app.vo.order.OrderDetailFilterVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表回调
 */
class CommentListCallback implements ResultCallback {
    final OrderAppraiseActivity activity;

    CommentListCallback(OrderAppraiseActivity activity) {
        this.activity = activity;
    }

    public void handleCommentList(List<CommentListFilterVo> commentList) {
        activity.commentDialog.dismiss();
        List<OrderDetailFilterVo> mergedList = null;

        // Lines sharing the first line's product number are folded into that first line. For
        // example, A qty 2, A qty 3, B qty 1 gives [A qty 5, B qty 1]. Lines of any other product
        // are appended unchanged, even when they repeat each other.
        if (activity.orderFilter.getOrderDetailList().size() > 0) {
            mergedList = new ArrayList<OrderDetailFilterVo>();
            String productNo = "";
            int qty = 0;
            for (OrderDetailFilterVo item : activity.orderFilter.getOrderDetailList()) {
                if (TextUtils.isEmpty(productNo)) {
                    productNo = item.getOrderProductCls().getProductInfo().getProdNum();
                    qty = item.getOrderDetailInfo().getOrderQty();
                    mergedList.add(item);
                } else if (item.getOrderProductCls().getProductInfo().getProdNum().equals(productNo)) {
                    qty += item.getOrderDetailInfo().getOrderQty();
                    // setOrderQty writes into the first line's own object, which is the same
                    // object held in orderFilter's detail list.
                    mergedList.get(0).getOrderDetailInfo().setOrderQty(qty);
                } else {
                    mergedList.add(item);
                }
            }
        }

        if (commentList != null && commentList.size() > 0) {
            activity.commentFilters = commentList;
            activity.adapter.setItems(commentList);
            activity.adapter.addDatas(mergedList);
            activity.checkComments();
        } else {
            activity.adapter.addDatas(mergedList);
            activity.footerLayout.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object result) {
        handleCommentList((List) result);
    }

    @Override
    public void onFailure(int httpCode, String errorMessage) {
        activity.commentDialog.dismiss();
        ErrorMessages.reportError(activity, httpCode, errorMessage);
    }
}
