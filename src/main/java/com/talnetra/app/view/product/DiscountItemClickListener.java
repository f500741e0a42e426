/*
 * Item click handler for the discount list of ProductDiscountView. After a login check, it looks
 * up the tapped discount in the view's adapter and, for activity discounts, opens either the
 * discount's web page or its activity target.
 */
package com.talnetra.app.view.product;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.vo.ProductDiscountVo;

class DiscountItemClickListener implements AdapterView.OnItemClickListener {
    final ProductDiscountView discountView;

    DiscountItemClickListener(ProductDiscountView discountView) {
        this.discountView = discountView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // checkLogin is called with true, and a false result ends the tap here.
        if (!UserHelper.checkLogin(discountView.context, true)) {
            return;
        }
        ProductDiscountVo discount = (ProductDiscountVo) discountView.adapter.getItem(position);
        // Only rows with a non-empty aid and type "2" react, and any other discount is ignored.
        // Among those rows, a non-empty web_url takes precedence over the activity jump through
        // BannerJumper.
        if (!TextUtils.isEmpty(discount.aid) && discount.type.equals("2")) {
            if (!TextUtils.isEmpty(discount.web_url)) {
                //打开网页
                IntentNavigator.openWebPage(discountView.context, discount.web_url, discount.name, null);
            } else {
                //按照活动处理
                BannerJumper.dispatchJump(discountView.context,"", discount.aid);
            }
        }
    }
}
