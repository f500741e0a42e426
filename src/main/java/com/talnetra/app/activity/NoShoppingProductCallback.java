/*
 * Fills ProductNoShoppingActivity from a NoDetailProductVo reply. On success it builds a new
 * ProductFilterVo from the detail's color, category and brand codes and names, then sets the hint,
 * two count texts and the product image. Failures go to ErrorMessages.reportError.
 */
package com.talnetra.app.activity;

import com.talnetra.app.AppConfig;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.NoDetailProductVo;
import com.talnetra.app.vo.ProductFilterVo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 加载商品的品牌、品类等信息并显示
 */
class NoShoppingProductCallback implements ResultCallback {
    final ProductNoShoppingActivity activity;

    NoShoppingProductCallback(ProductNoShoppingActivity activity) {
        this.activity = activity;
    }

    public void showNoDetailProduct(NoDetailProductVo detail) {
        // A null detail leaves the screen and the previous productFilter as they were.
        if (detail != null) {
            // A fresh filter object replaces any earlier one, so no value carries over from a
            // previous load.
            activity.productFilter = new ProductFilterVo();
            activity.productFilter.color = detail.color_code;
            activity.productFilter.colorName = detail.color_value;

            activity.productFilter.cid = detail.cate_id;
            activity.productFilter.categoryName = detail.cate_value;

            activity.productFilter.brand = detail.brand_code;
            activity.productFilter.brandName = detail.brand_value;


            // The hint is the brand value directly followed by the category value, with no
            // separator; priceText shows product_total and stockText shows collocation_total.
            activity.hintText.setText(detail.brand_value + detail.cate_value);
            activity.priceText.setText(String.valueOf(detail.product_total));
            activity.stockText.setText(String.valueOf(detail.collocation_total));
            ImageLoader.getInstance().displayImage(detail.product_img, activity.productImage, AppConfig.sampleImageOptions);
        }
    }

    @Override
    public void onSuccess(Object result) {
        showNoDetailProduct((NoDetailProductVo) result);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        ErrorMessages.reportError(activity, errorCode, errorMessage);
    }
}
