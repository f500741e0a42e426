/*
 * Holds the OrderInvoiceView that OrderFilterAdapter keeps as each row's tag.
 */
package com.talnetra.app.adapter.child;

import com.talnetra.app.view.item.order.OrderInvoiceView;

public class OrderFilterHolder {
    OrderInvoiceView view;
    protected OrderFilterHolder(){}
}
