/*
 * Holds one cart-level platform item that may be passed through Java serialization. The type field
 * tells an activity (APP_ACTIVITY) from a coupon (COUPON).
 */
package com.talnetra.app.vo.activitynew;

import java.io.Serializable;

public class ShopCartPlatInfoVo implements Serializable {

    public String trigger_type;
    public String img;
    public String id;
    public String end_time;
    public String json;
    public String can_use;

    public String name;
    public String tag_img;
    public String start_time;
    /*APP_ACTIVITY表示活动 COUPON 优惠券*/
    public String type;
}
