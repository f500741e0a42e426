/*
 * Click handler for one brand logo. It records a TCAgent analytics event carrying the brand code
 * and row position, then opens that brand's detail screen. The position and brand are captured
 * when the row is bound, so each click reports the values from that binding.
 */
package com.talnetra.app.fragment.brand;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.vo.brand.AppBrandVo;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

class BrandItemClickListener implements View.OnClickListener {
    final BrandsAdapter adapter;
    final int position;
    final AppBrandVo brand;

    BrandItemClickListener(BrandsAdapter adapter, int position, AppBrandVo brand) {
        this.adapter = adapter;
        this.position = position;
        this.brand = brand;
    }

    @Override
    public void onClick(View v) {

        Map map = new HashMap<>();
        // The adapter position goes in as the "index" attribute; e.g. the third row reports index
        // 2.
        map.put("index", position);
        TCAgent.onEvent(adapter.fragment.getContext(), StatEvents.brandDetailJump, brand.brand_code, map);

        IntentNavigator.openBrandDetail(adapter.fragment.getContext(), brand.brand_code);
    }
}
