/*
 * Handles a tap on a brand row's top area: it resets the brand's new-item count when one is
 * pending, then opens the brand detail page.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.UUtil;

class BrandMoreClickListener implements android.view.View.OnClickListener {
    final BrandItemView owner;

    BrandMoreClickListener(BrandItemView browditemview) {
        owner = browditemview;
    }

    @Override
    public void onClick(View view) {
    	
    	// Any non-empty value other than "0", such as "5", triggers the reset. Null, empty or "0"
    	// skip it, and the navigation below runs either way.
    	if(!UUtil.isEmptyOrNull(owner.brand.update_product_num)&&!"0".equals(owner.brand.update_product_num)){//判断是否有上新，有上新则重置上新状态
    		owner.openBrandProducts();
    	}
        IntentNavigator.openBrandDetail(owner.getContext(), owner.brand.brand_code);
    }
}
