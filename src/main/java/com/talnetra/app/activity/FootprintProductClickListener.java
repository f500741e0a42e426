/*
 * Buy button handler for one product row. It calls IntentNavigator.openSameProduct with the
 * product_code of the FootprintVo captured at bind time, using the adapter's activity as the
 * context.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.FootprintVo;

class FootprintProductClickListener implements View.OnClickListener {

    final FootprintAdapter adapter;
    final FootprintVo vo;

    FootprintProductClickListener(FootprintAdapter adapter, FootprintVo vo) {
        this.adapter = adapter;
        this.vo = vo;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openSameProduct(adapter.activity, vo.product_code);
    }
}
