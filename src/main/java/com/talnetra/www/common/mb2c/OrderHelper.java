package com.talnetra.www.common.mb2c;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.talnetra.www.extension.mb2c.OrderState;
import com.talnetra.www.extension.mb2c.activity.Mb2cActAppraiseProduct;
import com.talnetra.www.extension.mb2c.activity.Mb2cActLogisticsDetail;
import com.talnetra.www.extension.mb2c.activity.Mb2cActReturnGoods;
import com.talnetra.www.extension.mb2c.model.OrderDetailFilter;
import com.talnetra.www.extension.mb2c.model.OrderFilter;
import com.talnetra.www.extension.mb2c.model.ProductInfo;

/**
 * What the order lists share: the screen an order's button leads to, and a product row's texts.
 */
public class OrderHelper {

    /**
     * Opens the screen of an order button (tag: OrderState.StateButonTag) as the order detail
     * does: logistics, appraisal, return of goods; the order goes under "key_order_tail". The
     * lists handle the other buttons themselves.
     */
    public static void switchToTarget(Activity activity, OrderFilter orderFilter, String tag) {
        // Stays null for any other or null tag, and then nothing is opened.
        Class<?> target = null;
        // equals is called on the constant's value, so a null tag simply matches nothing.
        if (OrderState.StateButonTag.LOOKLOGISTICS.getValue().equals(tag)) {
            target = Mb2cActLogisticsDetail.class;
        } else if (OrderState.StateButonTag.APPARISEORDER.getValue().equals(tag)) {
            target = Mb2cActAppraiseProduct.class;
        } else if (OrderState.StateButonTag.APPLYREFUNDGOODS.getValue().equals(tag)) {
            target = Mb2cActReturnGoods.class;
        }
        if (target != null) {
            Intent intent = new Intent(activity, target);
            // The cast picks the Parcelable overload of putExtra. An OrderFilter that is not
            // Parcelable throws ClassCastException here.
            intent.putExtra("key_order_tail", (Parcelable) orderFilter);
            activity.startActivity(intent);
        }
    }

    public static String productName(OrderDetailFilter orderDetailFilter) {
        return product(orderDetailFilter).getProdName();
    }

    /** The colour and size bought, "黑色 XL". */
    public static String productDesc(OrderDetailFilter orderDetailFilter) {
        ProductInfo product = product(orderDetailFilter);
        // A missing colour or size shows as the text "null", as in "黑色 null".
        return product.getColorName() + " " + product.getSpecName();
    }

    public static String productImgUrl(OrderDetailFilter orderDetailFilter) {
        return product(orderDetailFilter).getColorFilePath();
    }

    private static ProductInfo product(OrderDetailFilter orderDetailFilter) {
        // Neither step is checked: an order detail without its product class or product info
        // throws NullPointerException.
        return orderDetailFilter.getOrderProductCls().getProductInfo();
    }
}
