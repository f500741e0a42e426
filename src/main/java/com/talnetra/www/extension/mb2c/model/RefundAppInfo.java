/*
 * Holds one refund application parsed by Gson from JSON, including its list of RefunProdtl
 * entries, and lets it cross between Android components as a Parcelable. writeToParcel flattens
 * the twelve fields and the private Parcel constructor, reached through CREATOR, reads them back
 * in the same order, so both methods must change together. All fields are read-only through
 * getters after parsing.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RefundAppInfo implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id;

    @SerializedName("status")
    private String status;

    @SerializedName("lastModifiedDate")
    private String lastModifiedDate;

    @SerializedName("reason")
    private String reason;

    @SerializedName("description")
    private String description;

    @SerializedName("code")
    private String code;

    @SerializedName("refunProdtList")
    private List<RefunProdtl> refunProdtList;

    @SerializedName("statusName")
    private String statusName;

    @SerializedName("orderno")
    private String orderno;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public String getReason() {
        return reason;
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }

    public List<RefunProdtl> getRefunProdtList() {
        return refunProdtList;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getOrderno() {
        return orderno;
    }

    /**
     * These three fields are declared after the getters but are still part of the JSON mapping and
     * are parceled last, after orderno.
     */
    @SerializedName("refundAmount")
    private double refundAmount;

    @SerializedName("createDate")
    private String createDate;

    /**
     * freight is a String while refundAmount is a double, so the two cannot be added without
     * parsing freight first.
     */
    @SerializedName("freight")
    private String freight;

    public double getRefundAmount() {
        return refundAmount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getFreight() {
        return freight;
    }

    public RefundAppInfo() {
    }

    // the refund list hands a refund to its detail (OrderRetrurnGoodsMoneyFactory.startReturnMoneyDetail) as a Parcelable
    private RefundAppInfo(Parcel source) {
        id = source.readString();
        status = source.readString();
        lastModifiedDate = source.readString();
        reason = source.readString();
        description = source.readString();
        code = source.readString();
        // A fresh ArrayList is created before readList fills it, so after unparceling the list is
        // never null even if the JSON had left it null.
        refunProdtList = new ArrayList<RefunProdtl>();
        // readList needs the class loader of the element type to rebuild each RefunProdtl entry.
        source.readList(refunProdtList, RefunProdtl.class.getClassLoader());
        statusName = source.readString();
        orderno = source.readString();
        refundAmount = source.readDouble();
        createDate = source.readString();
        freight = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(status);
        dest.writeString(lastModifiedDate);
        dest.writeString(reason);
        dest.writeString(description);
        dest.writeString(code);
        // The list is written seventh, between code and statusName; the constructor reads it at
        // the same position.
        dest.writeList(refunProdtList);
        dest.writeString(statusName);
        dest.writeString(orderno);
        dest.writeDouble(refundAmount);
        dest.writeString(createDate);
        dest.writeString(freight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RefundAppInfo> CREATOR = new Parcelable.Creator<RefundAppInfo>() {
        @Override
        public RefundAppInfo createFromParcel(Parcel source) {
            return new RefundAppInfo(source);
        }

        @Override
        public RefundAppInfo[] newArray(int size) {
            return new RefundAppInfo[size];
        }
    };
}
