/*
 * Holds the InvoiceProductItemView that CpItemAdapter keeps as each row's tag.
 */
package com.talnetra.app.adapter.child;

import com.talnetra.app.view.item.InvoiceProductItemView;

public class CpItemHolder {
    InvoiceProductItemView view;
    protected CpItemHolder(){}
}
