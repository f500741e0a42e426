/*
 * Represents one seller balance or cash-out line as Gson parses it from mixed-case JSON keys, and
 * passes it between Android components as a Parcelable. Beyond getters and setters there is no
 * logic. The only conversion is for the boolean isSum, which goes into the Parcel as an int. Ten
 * values are written and read in one fixed order: orderNo, balanceTime, isSum, decInAmount,
 * decCashAmount, state, balanceType, inOutType, amount, remark. Both ends must keep that order.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxSellerBalanceByWeiXinFilter implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<WxSellerBalanceByWeiXinFilter> CREATOR = new Parcelable.Creator<WxSellerBalanceByWeiXinFilter>() {

        @Override
        public WxSellerBalanceByWeiXinFilter[] newArray(int size) {
            return new WxSellerBalanceByWeiXinFilter[size];
        }

        @Override
        public WxSellerBalanceByWeiXinFilter createFromParcel(Parcel source) {
            return new WxSellerBalanceByWeiXinFilter(source);
        }
    };

    @SerializedName("OrderNo")
    private String orderNo;// 订单号
    @SerializedName("BalanceTime")
    private String balanceTime;// 结算月
    @SerializedName("IsSum")
    private boolean isSum;// 是否分组结算月
    @SerializedName("decInAmount")
    private double decInAmount;// 收入金额
    @SerializedName("decCashAmount")
    private double decCashAmount;// 提现金额
    @SerializedName("STATE")
    private String state;// 客户端行的唯一值
    @SerializedName("BalanceType")
    private String balanceType;// 结算类型
    @SerializedName("InOutType")
    private String inOutType;// 进出方向
    @SerializedName("Amount")
    private double amount;// 金额
    @SerializedName("Remark")
    private String remark;// 说明

    public WxSellerBalanceByWeiXinFilter() {

    }

    /**
     * Reads fields in the order writeToParcel writes them. The values carry no names in the
     * Parcel, so position alone decides which field each one lands in.
     */
    public WxSellerBalanceByWeiXinFilter(Parcel source) {
        this.orderNo = source.readString();
        this.balanceTime = source.readString();
        // Any nonzero int reads as true and zero as false, matching the 1 or 0 that writeToParcel
        // stores. For example, a stored 1 gives isSum true.
        this.isSum = (source.readInt() == 0) ? false : true;
        this.decInAmount = source.readDouble();
        this.decCashAmount = source.readDouble();
        this.state = source.readString();
        this.balanceType = source.readString();
        this.inOutType = source.readString();
        this.amount = source.readDouble();
        this.remark = source.readString();
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBalanceTime() {
        return balanceTime;
    }

    public void setBalanceTime(String balanceTime) {
        this.balanceTime = balanceTime;
    }

    /**
     * Gson reads and writes the field directly under the key IsSum. The getter and setter names
     * play no part in JSON.
     */
    public boolean isSum() {
        return isSum;
    }

    public void setSum(boolean isSum) {
        this.isSum = isSum;
    }

    public double getDecInAmount() {
        return decInAmount;
    }

    public void setDecInAmount(double decInAmount) {
        this.decInAmount = decInAmount;
    }

    public double getDecCashAmount() {
        return decCashAmount;
    }

    public void setDecCashAmount(double decCashAmount) {
        this.decCashAmount = decCashAmount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(String balanceType) {
        this.balanceType = balanceType;
    }

    public String getInOutType() {
        return inOutType;
    }

    public void setInOutType(String inOutType) {
        this.inOutType = inOutType;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderNo);
        dest.writeString(this.balanceTime);
        // The flag is stored as an int, 1 for true and 0 for false, and the Parcel constructor
        // turns it back into a boolean.
        dest.writeInt(this.isSum == true ? 1 : 0);
        dest.writeDouble(this.decInAmount);
        dest.writeDouble(this.decCashAmount);
        dest.writeString(this.state);
        dest.writeString(this.balanceType);
        dest.writeString(this.inOutType);
        dest.writeDouble(this.amount);
        dest.writeString(this.remark);
    }

}
