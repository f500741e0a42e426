/*
 * Holds one user coupon as parsed from JSON, with several fields bound to differently named keys
 * through Gson's SerializedName. The only logic, isAvaliable, checks the status string against the
 * available red-package status.
 */
package com.talnetra.app.vo.activitynew;

import com.google.gson.annotations.SerializedName;
import com.talnetra.app.vo.CouponUserFilter.CouponUserRedPackageStatus;

public class CouponUserNewFilter {
    public String trigger_type;

    public String param_json;

    public String rules_param;

    /*红包名称*/
    @SerializedName("name")
    public String coupon_name;

    /*金额*/
    public String Amount;

    /*类型字符串*/
    public String type_info;

    /*有效期开始时间*/
    @SerializedName("start_time")
    public String valid_beg_time;

    /*有效期结束时间*/
    @SerializedName("end_time")
    public String valid_end_time;

    /*红包状态*/
    public String status;

    public String statusname;

    /*描述*/
    public String info;

    public String use_rule;
    public String prefer_type;

    /*红包id*/
    @SerializedName("vouchers")
    public String coupon_code;


    /**
     * Calls equals on the enum constant's value with status as the argument, so a status with any
     * other text counts as unavailable.
     */
    public boolean isAvaliable() {
        return CouponUserRedPackageStatus.REDPACKAGEINSTANCE.getValue().equals(status);
    }
}
