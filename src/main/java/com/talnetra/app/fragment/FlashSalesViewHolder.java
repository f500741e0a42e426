/*
 * Row holder set as the tag of each view that FlashSalesAdapter creates.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.view.item.FlashSalesProductView;

class FlashSalesViewHolder {
    FlashSalesProductView itemView;
    final FlashSalesFragment fragment;

    FlashSalesViewHolder(FlashSalesFragment fragment) {
        this.fragment = fragment;
    }
}
