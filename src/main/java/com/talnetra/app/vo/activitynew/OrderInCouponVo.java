/*
 * Holds an order's price summary together with its activities and its per-product coupon lines,
 * with all amounts kept as strings.
 */
package com.talnetra.app.vo.activitynew;

import java.util.List;

/*用户获取红包的订单信息*/
public class OrderInCouponVo {

    /**
     * A single activity held next to the activity list below. The two are separate fields, and
     * neither is filled from the other.
     */
    public ShopActivityVo activtity;
    public List<ShopActivityVo> activity;
    public String dec_trans_price;
    public String tag_img;
    /*总价格*/
    public String totalPrice;
    public String trans_price;
    public String Integral;
    public String dec_price;
    public String add_dec_price;
    public String code;
    public String price;
    /*产品红包信息*/
    public List<OrderCouponProductInfoVo> productList;

}
