/*
 * Groups settlement entries for one period: a total amount, the period, a list number, a flag, and
 * the list of WxSellerBalanceFilter entries from the JSON key detaiL_LIST. Gson fills the
 * annotated fields from JSON. fflag and wxSellerBalanceFilter have no annotation, so they are
 * filled under their field names or through the setters. Only totalAmount, balanceTime, hFlag,
 * listNo and the list go through the Parcel. They appear in that order both in writeToParcel and
 * in the private constructor that CREATOR calls.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WxSellerBalanceFilterTotal implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    private String fflag;// 是否分组数据
    private WxSellerBalanceFilter wxSellerBalanceFilter;// 扩展
    @SerializedName("totaL_AMOUNT")
    private double totalAmount;// 总金额
    @SerializedName("balancE_TIME")
    private String balanceTime;// 结算月
    @SerializedName("detaiL_LIST")
    private List<WxSellerBalanceFilter> wxSellerBalanceList = new ArrayList<WxSellerBalanceFilter>();
    @SerializedName("flag")
    private String hFlag;// 扩展
    @SerializedName("lisT_NO")
    private String listNo;

    /**
     * getFlag and setFlag work on fflag. gethFlag and sethFlag work on hFlag, which is the value
     * under the JSON key flag. The two are separate values.
     */
    public String getFlag() {
        return fflag;
    }

    public void setFlag(String flag) {
        this.fflag = flag;
    }

    public WxSellerBalanceFilter getWxSellerBalanceFilter() {
        return wxSellerBalanceFilter;
    }

    public void setWxSellerBalanceFilter(WxSellerBalanceFilter wxSellerBalanceFilter) {
        this.wxSellerBalanceFilter = wxSellerBalanceFilter;
    }

    public String gethFlag() {
        return hFlag;
    }

    public void sethFlag(String hFlag) {
        this.hFlag = hFlag;
    }

    public String getListNo() {
        return listNo;
    }

    public void setListNo(String listNo) {
        this.listNo = listNo;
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

    public List<WxSellerBalanceFilter> getWxSellerBalanceList() {
        return wxSellerBalanceList;
    }

    public void setWxSellerBalanceList(List<WxSellerBalanceFilter> wxSellerBalanceList) {
        this.wxSellerBalanceList = wxSellerBalanceList;
    }

    public WxSellerBalanceFilterTotal() {

    }

    private WxSellerBalanceFilterTotal(Parcel source) {
        this.totalAmount = source.readDouble();
        this.balanceTime = source.readString();
        this.hFlag = source.readString();
        this.listNo = source.readString();
        // readList appends to the empty list from the field initializer. Each element is rebuilt
        // through WxSellerBalanceFilter's CREATOR, found with the given class loader.
        source.readList(wxSellerBalanceList, WxSellerBalanceFilter.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.totalAmount);
        dest.writeString(this.balanceTime);
        dest.writeString(this.hFlag);
        dest.writeString(this.listNo);
        // Each element is written through writeValue, which for a Parcelable element stores its
        // class name and then calls its writeToParcel.
        dest.writeList(wxSellerBalanceList);
    }

    public static final Parcelable.Creator<WxSellerBalanceFilterTotal> CREATOR = new Parcelable.Creator<WxSellerBalanceFilterTotal>() {

        @Override
        public WxSellerBalanceFilterTotal[] newArray(int size) {
            return new WxSellerBalanceFilterTotal[size];
        }

        @Override
        public WxSellerBalanceFilterTotal createFromParcel(Parcel source) {
            return new WxSellerBalanceFilterTotal(source);
        }
    };

}
