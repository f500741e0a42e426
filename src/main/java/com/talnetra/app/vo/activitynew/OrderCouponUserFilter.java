/*
 * Holds one coupon the user can pick for an order, and it can be passed between Android components
 * as a Parcel or through Java serialization. writeToParcel writes seventeen string fields in a
 * fixed sequence, and the Parcel constructor reads them back in the same sequence. The two paths
 * carry different data: isCheck and is_choose go through Java serialization but never through a
 * Parcel.
 */
package com.talnetra.app.vo.activitynew;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderCouponUserFilter implements Parcelable,Serializable {

    /**
     * Selection flag for the order screen. It is left out of writeToParcel, so a copy rebuilt from
     * a Parcel always starts as false.
     */
    public boolean isCheck = false;

    public String trigger_type;

    public String coupon_code;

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
    public String vouchers;
    public String create_time;
    public String id;
    /**
     * Not written to or read from the Parcel, so after unparcelling it is null even if the sender
     * had set it.
     */
    public String is_choose;


    public OrderCouponUserFilter() {
    }

    /**
     * Reads positionally, so the sequence here must match writeToParcel exactly. If a field is
     * added in one place but not the other, every later field shifts onto the wrong value.
     */
    OrderCouponUserFilter(Parcel in) {
        coupon_code = in.readString();
        param_json = in.readString();
        rules_param = in.readString();
        coupon_name = in.readString();
        Amount = in.readString();
        type_info = in.readString();
        use_rule = in.readString();
        prefer_type = in.readString();
        status = in.readString();
        valid_beg_time = in.readString();
        valid_end_time = in.readString();
        statusname = in.readString();
        info = in.readString();
        vouchers = in.readString();
        trigger_type = in.readString();
        create_time = in.readString();
        id = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<OrderCouponUserFilter> CREATOR = new Creator<OrderCouponUserFilter>() {
        @Override
        public OrderCouponUserFilter createFromParcel(Parcel in) {
            return new OrderCouponUserFilter(in);
        }

        @Override
        public OrderCouponUserFilter[] newArray(int size) {
            return new OrderCouponUserFilter[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object writes only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coupon_code);
        dest.writeString(param_json);
        dest.writeString(rules_param);
        dest.writeString(coupon_name);
        dest.writeString(Amount);
        dest.writeString(type_info);
        dest.writeString(use_rule);
        dest.writeString(prefer_type);
        dest.writeString(status);
        dest.writeString(valid_beg_time);
        dest.writeString(valid_end_time);
        dest.writeString(statusname);
        dest.writeString(info);
        dest.writeString(vouchers);
        dest.writeString(trigger_type);
        dest.writeString(create_time);
        dest.writeString(id);
    }
}
