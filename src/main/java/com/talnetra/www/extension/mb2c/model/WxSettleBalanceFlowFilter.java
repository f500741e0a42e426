/*
 * Describes one month's row in a withdrawal summary: the month, that month's total, one record's
 * amount, its list number and the month's commission flow entries. Gson fills it from JSON. Parcel
 * carries six scalar fields and the detail list. commissionSettleDetail and fflag are not
 * parcelled, so after a Parcel round trip they come back null. The detail list starts empty so the
 * Parcel constructor can read into it.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 提款管理筛选类
 */
public class WxSettleBalanceFlowFilter implements Serializable, Parcelable {

    /**
     * Fixed so that Java-serialized copies stay compatible after the class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 提款月份
     */
    @SerializedName("balancE_TIME")
    private String balanceTime;

    /**
     * 当前月份统计合计
     */
    @SerializedName("totaL_AMOUNT")
    private double totalAmount;

    /**
     * 当前记录的提款金额
     */
    private double amount;

    /**
     * 提款年份与月份
     */
    private String yearMonth;

    /**
     * 当前行单号
     */
    @SerializedName("lisT_NO")
    private String listNo;

    /**
     * 当前月份佣金流水
     */
    @SerializedName("detaiL_LIST")
    private List<CommissionSettleDetail> commissionSettleDetalList = new ArrayList<CommissionSettleDetail>();

    private CommissionSettleDetail commissionSettleDetail;

    /**
     * 判断是否可以查看月结详细
     */
    private String fflag;

    /**
     * 判断是否是第一页
     */
    @SerializedName("flag")
    private String hflag;

    public WxSettleBalanceFlowFilter() {
    }

    public CommissionSettleDetail getCommissionSettleDetail() {
        return commissionSettleDetail;
    }

    public void setCommissionSettleDetail(CommissionSettleDetail commissionSettleDetail) {
        this.commissionSettleDetail = commissionSettleDetail;
    }

    /**
     * getFlag and setFlag work on fflag. The JSON key "flag" fills hflag through its annotation,
     * so getFlag returns only what setFlag stored or what came from a key named "fflag".
     */
    public String getFlag() {
        return fflag;
    }

    public void setFlag(String flag) {
        this.fflag = flag;
    }

    /**
     * Returns the value Gson read from the JSON key "flag".
     */
    public String getHflag() {
        return hflag;
    }

    public void setHflag(String hflag) {
        this.hflag = hflag;
    }

    public String getListNo() {
        return listNo;
    }

    public void setListNo(String listNo) {
        this.listNo = listNo;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * The accessor spells it Yearmonth, but Gson still matches the field name yearMonth to the key
     * "yearMonth".
     */
    public String getYearmonth() {
        return yearMonth;
    }

    public void setYearmonth(String yearmonth) {
        this.yearMonth = yearmonth;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getBalanceTime() {
        return balanceTime;
    }

    public void setBalanceTime(String balanceTime) {
        this.balanceTime = balanceTime;
    }

    /**
     * Returns the live list, so a caller's changes affect this object.
     */
    public List<CommissionSettleDetail> getCommissionSettleDetalList() {
        return commissionSettleDetalList;
    }

    public void setCommissionSettleDetalList(List<CommissionSettleDetail> commissionSettleDetalList) {
        this.commissionSettleDetalList = commissionSettleDetalList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is balanceTime, totalAmount, amount, yearMonth, listNo, hflag and then
        // the list, and the constructor reads in exactly this order.
        dest.writeString(balanceTime);
        dest.writeDouble(totalAmount);
        dest.writeDouble(amount);
        dest.writeString(yearMonth);
        dest.writeString(listNo);
        // Only hflag among the flags is written.
        dest.writeString(hflag);
        dest.writeList(commissionSettleDetalList);
    }

    public static final Parcelable.Creator<WxSettleBalanceFlowFilter> CREATOR = new Parcelable.Creator<WxSettleBalanceFlowFilter>() {
        @Override
        public WxSettleBalanceFlowFilter[] newArray(int size) {
            return new WxSettleBalanceFlowFilter[size];
        }

        @Override
        public WxSettleBalanceFlowFilter createFromParcel(Parcel source) {
            return new WxSettleBalanceFlowFilter(source);
        }
    };

    private WxSettleBalanceFlowFilter(Parcel source) {
        balanceTime = source.readString();
        totalAmount = source.readDouble();
        amount = source.readDouble();
        yearMonth = source.readString();
        listNo = source.readString();
        hflag = source.readString();
        // Adds the parcelled entries into the list built by the field initializer, using the
        // element class's loader to resolve them.
        source.readList(commissionSettleDetalList, CommissionSettleDetail.class.getClassLoader());
    }

}
