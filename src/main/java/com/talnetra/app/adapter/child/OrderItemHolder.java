/*
 * Holds the CartItemView that OrderItemAdapter keeps as each row's tag.
 */
package com.talnetra.app.adapter.child;

import com.talnetra.app.view.item.order.CartItemView;

public class OrderItemHolder {
    CartItemView view;
    protected OrderItemHolder(){}
}
