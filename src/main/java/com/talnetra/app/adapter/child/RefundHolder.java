/*
 * Holds the RefundItemView that RefundAdapter keeps as each row's tag.
 */
package com.talnetra.app.adapter.child;

import com.talnetra.app.view.item.order.RefundItemView;

public class RefundHolder {
    RefundItemView view;
}
