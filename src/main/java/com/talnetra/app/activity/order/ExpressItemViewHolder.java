/*
 * Holder stored as a row view's tag, so ExpressListAdapter can find and reuse the row's
 * ExpressItemView.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.view.item.order.ExpressItemView;

public class ExpressItemViewHolder {
    ExpressItemView itemView;
    final OrderExpressListActivity activity;
    public ExpressItemViewHolder(OrderExpressListActivity activity) {
        this.activity = activity;
    }
}
