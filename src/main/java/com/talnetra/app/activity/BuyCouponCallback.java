package com.talnetra.app.activity;

import com.talnetra.app.order.CouponListCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.activitynew.OrderInCouponVo;

import java.util.List;

/**
 * Shows the order total and savings from the first coupon result; when success is false or no
 * result came, nothing changes apart from dismissing the dialog.
 */
class BuyCouponCallback implements CouponListCallback {
    final BuyActivity activity;

    BuyCouponCallback(BuyActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, List<OrderInCouponVo> result, String tips) {
        activity.dismissLoadingDialog();

        if (success && result != null && !result.isEmpty()) {
            // The total is price combined with trans_price using the -1 mode of calculate.
            String price = UUtil.calculate(result.get(0).price, result.get(0).trans_price, -1);
            price = UUtil.formatPrice(price);
            activity.totalPriceText.setText("￥" + price);
            String saved = String.format("累计优惠:￥%s", UUtil.formatPrice(result.get(0).dec_price));
            activity.savedText.setText(saved);
        }
    }
}
