/*
 * Describes one seller settlement entry or settlement request, with source document fields, pay
 * state, list number and a nested record info object. Gson parses it and it moves between Android
 * components as a Parcelable. Fields without @SerializedName, namely id, amount, state,
 * currentMonthTime and payStateName, are matched by Gson under their own names; the others use the
 * mixed-case keys in their annotations. The Parcel order differs from the declaration order: id,
 * amount, balanceTime, state, srcDocCode, srcDocType, srcDocTypeName, currentMonthTime,
 * payStateName, payState, listNo, then recordInfo. The Parcel constructor and writeToParcel both
 * follow that order.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxSellerBalanceFilter implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    private String id;// 结算流水或者结算申请ID
    private double amount;// 总金额
    private String state;// Y可提现 N不可提现

    @SerializedName("srC_DOC_TYPE")
    private String srcDocType;// 源单据类型
    @SerializedName("srC_DOC_TYPE_NAME")
    private String srcDocTypeName;// 源单据类型名称
    @SerializedName("srC_DOC_CODE")
    private String srcDocCode;// 源单据号
    private String currentMonthTime;// 当前月

    @SerializedName("paY_STATE")
    private String payState;
    private String payStateName;
    @SerializedName("lisT_NO")
    private String listNo;
    @SerializedName("recordinfo")
    private SellerRecordInfo recordInfo;

    public SellerRecordInfo getRecordInfo() {
        return recordInfo;
    }

    public void setRecordInfo(SellerRecordInfo recordInfo) {
        this.recordInfo = recordInfo;
    }

    public String getSrcDocType() {
        return srcDocType;
    }

    public void setSrcDocType(String srcDocType) {
        this.srcDocType = srcDocType;
    }

    public String getSrcDocTypeName() {
        return srcDocTypeName;
    }

    public void setSrcDocTypeName(String srcDocTypeName) {
        this.srcDocTypeName = srcDocTypeName;
    }

    public String getSrcDocCode() {
        return srcDocCode;
    }

    public void setSrcDocCode(String srcDocCode) {
        this.srcDocCode = srcDocCode;
    }

    public String getCurrentMonthTime() {
        return currentMonthTime;
    }

    public void setCurrentMonthTime(String currentMonthTime) {
        this.currentMonthTime = currentMonthTime;
    }

    public String getPayStateName() {
        return payStateName;
    }

    public void setPayStateName(String payStateName) {
        this.payStateName = payStateName;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getListNo() {
        return listNo;
    }

    public void setListNo(String listNo) {
        this.listNo = listNo;
    }

    /**
     * balanceTime is declared down here but sits third in the Parcel order, after amount. Where it
     * sits in the class has no effect on how it is read.
     */
    @SerializedName("balancE_TIME")
    private String balanceTime;// 结算日期

    public WxSellerBalanceFilter() {

    }

    /**
     * Each read must line up with the matching write in writeToParcel. srcDocCode comes before
     * srcDocType on both sides, so swapping one side alone would swap the two strings.
     */
    public WxSellerBalanceFilter(Parcel source) {
        this.id = source.readString();
        this.amount = source.readDouble();
        this.balanceTime = source.readString();
        this.state = source.readString();

        this.srcDocCode = source.readString();
        this.srcDocType = source.readString();
        this.srcDocTypeName = source.readString();
        this.currentMonthTime = source.readString();

        this.payStateName = source.readString();
        this.payState = source.readString();

        this.listNo = source.readString();
        // recordInfo is read last, using SellerRecordInfo's class loader so its creator can be
        // found. A null written by writeParcelable comes back as null.
        this.recordInfo = source.readParcelable(SellerRecordInfo.class.getClassLoader());

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getBalanceTime() {
        return balanceTime;
    }

    public void setBalanceTime(String balanceTime) {
        this.balanceTime = balanceTime;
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
        dest.writeString(this.id);
        dest.writeDouble(this.amount);
        dest.writeString(this.balanceTime);
        dest.writeString(this.state);
        dest.writeString(this.srcDocCode);
        dest.writeString(this.srcDocType);
        dest.writeString(this.srcDocTypeName);
        dest.writeString(this.currentMonthTime);

        dest.writeString(this.payStateName);
        dest.writeString(this.payState);

        dest.writeString(this.listNo);
        // The nested object is written after all the strings, matching where the constructor reads
        // it.
        dest.writeParcelable(recordInfo, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

    /**
     * This field is declared after the other members, but Android finds it by name, so its
     * position does not matter.
     */
    public static final Parcelable.Creator<WxSellerBalanceFilter> CREATOR = new Parcelable.Creator<WxSellerBalanceFilter>() {

        @Override
        public WxSellerBalanceFilter[] newArray(int size) {
            return new WxSellerBalanceFilter[size];
        }

        @Override
        public WxSellerBalanceFilter createFromParcel(Parcel source) {
            return new WxSellerBalanceFilter(source);
        }
    };

}
