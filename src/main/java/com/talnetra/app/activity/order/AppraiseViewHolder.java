/*
 * Per-row holder stored as the row view's tag; the adapter assigns itemView right after
 * construction, when it creates the row.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.view.item.order.OrderAppraiseView;

/**
 * 评论列表视图持有者
 */
public class AppraiseViewHolder {
    OrderAppraiseView itemView;
    final AppraiseListAdapter adapter;

    protected AppraiseViewHolder(AppraiseListAdapter adapter) {
        this.adapter = adapter;
    }
}
