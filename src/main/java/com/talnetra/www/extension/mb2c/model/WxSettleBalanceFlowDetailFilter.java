/*
 * Carries the detail of one monthly withdrawal settlement: the settlement, user and super-seller
 * IDs, a list of operation records and the list of per-order balance entries. Gson fills it from
 * JSON, and Parcel round-trips the three strings and then both lists in a fixed order. Both lists
 * start as empty ArrayLists. Parcel reading relies on that, because readList adds into an existing
 * list rather than creating one.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 提款管理详细筛选类
 */
public class WxSettleBalanceFlowDetailFilter implements Serializable, Parcelable {

    /**
     * Fixed so that Java-serialized copies stay compatible after the class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 月结标志id
     */
    @SerializedName("selleR_DTL_ID")
    private String sellerDtlId;

    /**
     * 用户id
     */
    private String userid;

    /**
     * 超级用户id
     */
    @SerializedName("supeR_SELLER_ID")
    private String superSellerId;

    /**
     * 操作信息
     */
    @SerializedName("operationInfoList")
    private List<OperationInfoFilter> operationInfoList = new ArrayList<OperationInfoFilter>();

    /**
     * 每笔交易订单信息
     */
    @SerializedName("balanceFlowList")
    private List<WxSellerBalanceFilter> orderBalanceList = new ArrayList<WxSellerBalanceFilter>();

    /**
     * Gson calls this constructor, so both lists begin empty and stay empty, not null, when the
     * JSON omits their keys.
     */
    public WxSettleBalanceFlowDetailFilter() {
    }

    public String getSellerDtlId() {
        return sellerDtlId;
    }

    public void setSellerDtlId(String sellerDtlId) {
        this.sellerDtlId = sellerDtlId;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSuperSellerId() {
        return superSellerId;
    }

    public void setSuperSellerId(String superSellerId) {
        this.superSellerId = superSellerId;
    }

    /**
     * Returns the live list itself, so changes a caller makes to it change this object too.
     */
    public List<OperationInfoFilter> getOperationInfoList() {
        return operationInfoList;
    }

    /**
     * Replaces the list reference itself, so a null passed here is what gets parcelled and
     * returned later.
     */
    public void setOperationInfoList(List<OperationInfoFilter> operationInfoList) {
        this.operationInfoList = operationInfoList;
    }

    public List<WxSellerBalanceFilter> getOrderBalanceList() {
        return orderBalanceList;
    }

    public void setOrderBalanceList(List<WxSellerBalanceFilter> orderBalanceList) {
        this.orderBalanceList = orderBalanceList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes sellerDtlId, superSellerId and then userid, which is not the order they are
        // declared in, and the constructor reads them back in the same order.
        dest.writeString(sellerDtlId);
        dest.writeString(superSellerId);
        dest.writeString(userid);
        // writeList writes the size followed by each element tagged with its type, so each element
        // must be of a type a Parcel can write.
        dest.writeList(operationInfoList);
        dest.writeList(orderBalanceList);
    }

    public static final Parcelable.Creator<WxSettleBalanceFlowDetailFilter> CREATOR = new Parcelable.Creator<WxSettleBalanceFlowDetailFilter>() {
        @Override
        public WxSettleBalanceFlowDetailFilter[] newArray(int size) {
            return new WxSettleBalanceFlowDetailFilter[size];
        }

        @Override
        public WxSettleBalanceFlowDetailFilter createFromParcel(Parcel source) {
            return new WxSettleBalanceFlowDetailFilter(source);
        }
    };

    private WxSettleBalanceFlowDetailFilter(Parcel source) {
        sellerDtlId = source.readString();
        superSellerId = source.readString();
        userid = source.readString();
        // Fills the list created by the field initializer, and uses the element class's loader so
        // that the parcelled elements can be resolved.
        source.readList(operationInfoList, OperationInfoFilter.class.getClassLoader());
        source.readList(orderBalanceList, WxSellerBalanceFilter.class.getClassLoader());
    }

}
