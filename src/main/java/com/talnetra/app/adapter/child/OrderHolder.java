/*
 * Holds the OrderListItemView that the order list adapters keep as each row's tag.
 */
package com.talnetra.app.adapter.child;

import com.talnetra.app.view.item.order.OrderListItemView;

public class OrderHolder {
    OrderListItemView view;
    protected OrderHolder(){}
}
