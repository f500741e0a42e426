/*
 * Opens the product stored in the clicked view's tag. A product with a non-empty product_code
 * opens the product detail page by that code. Without a code it opens the page for items not for
 * sale, by id. A view with no tag only logs an error.
 */
package com.talnetra.app.activity.collocation;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.MyProductVo;

import java.util.HashMap;
import java.util.Map;

/**
 * 条目点击事件
 */
class ProductItemClickListener implements View.OnClickListener {
    final CollocationProductLayout layout;

    ProductItemClickListener(CollocationProductLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Rows must store their MyProductVo as the view tag for this to work.
        MyProductVo mData = (MyProductVo) v.getTag();
        if (mData != null && mData.product_code != null && !"".equals(mData.product_code)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("prcode", mData.product_code);
            IntentNavigator.openProductDetail(this.layout.getContext(), mData.product_code);
        } else if (mData != null) {
            IntentNavigator.openNoShoppingProduct(this.layout.getContext(), mData.id);
        } else {
            LogUtils.errorParts(CollocationProductLayout.TAG, " onClickProductListener ");
        }
    }
}
