/*
 * Holds one ordered product line with its price, activity and coupon data. Every amount is kept as
 * a String, so a caller must parse it before doing arithmetic.
 */
package com.talnetra.app.vo.activitynew;

/*产品信息*/
public class OrderCouponProductInfoVo {

    /**
     * The price fields here and below are strings straight from the payload, and none is checked
     * or converted in this class.
     */
    public String market_price;
    public String product_sys_code;

    public String num;

    /*规格编码*/
    public String barcode_sys_code;

    public String add_dec_price;

    public String dec_price;
    public String spec_price;

    /*展示图*/
    public String tag_img;

    /*单个价格*/
    public String sale_price;
    /*总的价格*/
    public String total_price;

    public String cid;

    public String caps_num;

    /*可领取红包*/
    public String vouchers_name;

    public String sale_attr1_value_code;
    /*  商品活动*/
    public String activity_dec_price;
    /*是否使用活动*/
    public String use_activity;

    public String sale_attr2_value_code;

    /*商品级红包金额*/
    public String vouchers_dec_price;
    /**
     * The flags is_vouchers, use_vouchers, use_activity and can_use are plain strings, and this
     * class does not read or compare them.
     */
    public String is_vouchers;
    public String activity_info;
    public String use_vouchers;
    public String web_url;
    /*可领取红包的id*/
    public String vouchers_info;
    public String rules_key;
    public String user_num;
    public String aid;
    public String part_num;
    public String activity_name;
    public String can_use;
}
