/*
 * Carries a seller's account totals as Gson parses them from upper-case JSON keys, and moves them
 * between Android components as a Parcelable. It holds one id string, five money amounts as
 * doubles and a state string, with no logic beyond getters and setters. The Parcel constructor and
 * writeToParcel must keep the same sequence: the id, the five amounts from totalAccAmount to
 * appAmount, then state. A new field has to go in at the same position on both sides.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxSellerAccountFilter implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    /**
     * createFromParcel hands the work to the public Parcel constructor. Android finds this field
     * by its name, CREATOR.
     */
    public static final Parcelable.Creator<WxSellerAccountFilter> CREATOR = new Parcelable.Creator<WxSellerAccountFilter>() {

        @Override
        public WxSellerAccountFilter[] newArray(int size) {
            return new WxSellerAccountFilter[size];
        }

        @Override
        public WxSellerAccountFilter createFromParcel(Parcel source) {
            return new WxSellerAccountFilter(source);
        }
    };

    @SerializedName("SUPER_SELLER_ID")
    private String superSellerId;// 商家ID
    @SerializedName("TOTAL_ACC_AMOUNT")
    private double totalAccAmount;// 所有时间总金额
    @SerializedName("TOTAL_CASH_AMOUNT")
    private double totalCaskAmount;// 所有时间可提现金额
    @SerializedName("BALANCE_AMOUNT")
    private double balanceAmount;// 本月总金额
    @SerializedName("CASH_AMOUNT")
    private double cashAmount;// 本月可提现金额
    @SerializedName("APP_AMOUNT")
    private double appAmount;// 用于提现申请金额
    @SerializedName("STATE")
    private String state;// 用于标示是否可提现(Y/N)

    public WxSellerAccountFilter() {

    }

    /**
     * Reads each value in the order writeToParcel writes it. Doubles and strings carry no field
     * tags in a Parcel, so a shift in order would quietly give one amount another's value.
     */
    public WxSellerAccountFilter(Parcel source) {
        this.superSellerId = source.readString();
        this.totalAccAmount = source.readDouble();
        this.totalCaskAmount = source.readDouble();
        this.balanceAmount = source.readDouble();
        this.cashAmount = source.readDouble();
        this.appAmount = source.readDouble();
        this.state = source.readString();
    }

    public String getSuperSellerId() {
        return superSellerId;
    }

    public void setSuperSellerId(String superSellerId) {
        this.superSellerId = superSellerId;
    }

    public double getTotalAccAmount() {
        return totalAccAmount;
    }

    public void setTotalAccAmount(double totalAccAmount) {
        this.totalAccAmount = totalAccAmount;
    }

    public double getTotalCaskAmount() {
        return totalCaskAmount;
    }

    public void setTotalCaskAmount(double totalCaskAmount) {
        this.totalCaskAmount = totalCaskAmount;
    }

    public double getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(double balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public double getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(double cashAmount) {
        this.cashAmount = cashAmount;
    }

    public double getAppAmount() {
        return appAmount;
    }

    public void setAppAmount(double appAmount) {
        this.appAmount = appAmount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a missing id or state comes back as null instead of
        // failing.
        dest.writeString(this.superSellerId);
        dest.writeDouble(this.totalAccAmount);
        dest.writeDouble(this.totalCaskAmount);
        dest.writeDouble(this.balanceAmount);
        dest.writeDouble(this.cashAmount);
        dest.writeDouble(this.appAmount);
        dest.writeString(this.state);
    }

}
