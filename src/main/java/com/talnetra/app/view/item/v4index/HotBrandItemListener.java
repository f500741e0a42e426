/*
 * Click handler for one brand cell in HotBrandView: it logs HOT_BRAND_ONCLICK through TCAgent,
 * labelled with the brand's jump tid and carrying the cell index, then opens the brand detail page
 * for that tid.
 */
package com.talnetra.app.view.item.v4index;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.utils.EventConstant;
import com.talnetra.app.vo.index.IndexPublicFieldsListVo;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HotBrandItemListener implements View.OnClickListener {
    final HotBrandView brandView;
    final int index;
    final List brands;

    HotBrandItemListener(HotBrandView brandView, int index, List list) {
        this.brandView = brandView;
        this.index = index;
        this.brands = list;
    }

    @Override
    public void onClick(View view) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("index", index);
        // The item at index needs a non-null jump; the raw List is cast to IndexPublicFieldsListVo
        // on each read.
        TCAgent.onEvent(brandView.getContext(), EventConstant.HOT_BRAND_ONCLICK, ((IndexPublicFieldsListVo)brands.get(index)).jump.tid, map);
        IntentNavigator.openBrandDetail(brandView.context, (((IndexPublicFieldsListVo)brands.get(index)).jump.tid));
    }
}
