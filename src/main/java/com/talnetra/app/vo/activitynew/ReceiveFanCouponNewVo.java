/*
 * Holds a coupon-claim page, with its image, its jump type (0 h5, 1 product, 2 topic) and the
 * vouchers that can be claimed.
 */
package com.talnetra.app.vo.activitynew;

import java.util.List;

/*领取优惠券*/
public class ReceiveFanCouponNewVo {

    public String tag_img;
    /*跳转 0 h5 1产品 2专题*/
    public String type;

    /*展示图*/
    public String img;
    public String id;
    public String end_time;

    public String json;
    public String name;
    public String start_time;

    /*红包信息*/
    public List<VouchersVo> vouchersList;
}
