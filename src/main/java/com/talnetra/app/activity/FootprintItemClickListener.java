/*
 * Opens the product detail page for a tapped footprint row, using its product_code.
 */
package com.talnetra.app.activity;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.view.extend.list.ListItemClickListener;
import com.talnetra.app.vo.FootprintVo;

class FootprintItemClickListener implements ListItemClickListener {

    final FootprintActivity activity;

    FootprintItemClickListener(FootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // The list position is one ahead of the adapter index, so list position 1 reads adapter
        // item 0.
        Object data = activity.adapter.getItem(position - 1);
        // Missing items and date title strings are ignored, so only FootprintVo rows open a detail
        // page.
        if (data == null || !(data instanceof FootprintVo)) {
            return;
        }

        FootprintVo footprintVo = (FootprintVo) data;
        IntentNavigator.openProductDetail(activity, footprintVo.product_code);
    }
}
