/*
 * Opens a single-image preview for one product image row, taking the URL from url on a
 * ProductPicVo or from image_url on a ProductAddPicVo.
 */
package com.talnetra.app.fragment.product;

import android.app.Activity;
import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.product.ProductAddPicVo;
import com.talnetra.app.vo.product.ProductPicVo;

class ImageClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        String url = null;
        if(item instanceof ProductPicVo) {
            url = ((ProductPicVo) item).url;
        } else if(item instanceof ProductAddPicVo) {
            url = ((ProductAddPicVo) item).image_url;
        }
        // Any other item type leaves url null; the adapter's context must be an Activity, or this
        // cast throws a ClassCastException.
        IntentNavigator.previewSingleImage((Activity)holder.context, url, false);

    }

    final ProductImageAdapter holder;
    final Object item;

    ImageClickListener(ProductImageAdapter holder, Object object) {
        this.holder = holder;
        this.item = object;
    }
}
