/*
 * Holds one return record as Gson reads it: the return header, the returned products and the
 * return shipment records, with JSON keys named by the annotations. It also travels between
 * Android components as a Parcelable. The parcel constructor reads the three parts in exactly the
 * order writeToParcel writes them, so the two must change together.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 退货明细
 */
public class RefundGoodsDetailInfo implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;
    public static final Parcelable.Creator<RefundGoodsDetailInfo> CREATOR = new Creator<RefundGoodsDetailInfo>() {
        @Override
        public RefundGoodsDetailInfo[] newArray(int size) {
            return new RefundGoodsDetailInfo[size];
        }

        @Override
        public RefundGoodsDetailInfo createFromParcel(Parcel source) {
            return new RefundGoodsDetailInfo(source);
        }
    };
    @SerializedName("orderReturnInfo")
    private RefundGoodsAppInfo orderReturnInfo;
    @SerializedName("prodList")
    private List<RefunProdtl> prodList = new ArrayList<RefunProdtl>();
    @SerializedName("returnRetailList")
    private List<ReturnRetail> returnRetailList = new ArrayList<ReturnRetail>();

    public RefundGoodsDetailInfo() {
        super();
    }


    /**
     * Reads the header first, then the products, then the shipment records, mirroring
     * writeToParcel. The element class loaders let the nested parcelled objects be rebuilt.
     */
    private RefundGoodsDetailInfo(Parcel source) {
        orderReturnInfo = source.readParcelable(RefundGoodsAppInfo.class.getClassLoader());
        source.readList(prodList, RefunProdtl.class.getClassLoader());
        source.readList(returnRetailList, ReturnRetail.class.getClassLoader());

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(orderReturnInfo, 1);
        // writeList writes each element in turn. The receiving side reads them back into prodList
        // with RefunProdtl's class loader.
        dest.writeList(prodList);
        dest.writeList(returnRetailList);
    }

    public RefundGoodsAppInfo getOrderReturnInfo() {
        return orderReturnInfo;
    }

    public void setOrderReturnInfo(RefundGoodsAppInfo orderReturnInfo) {
        this.orderReturnInfo = orderReturnInfo;
    }

    /**
     * Returns the live list, so changes a caller makes to it change this record.
     */
    public List<RefunProdtl> getProdList() {
        return prodList;
    }

    public void setProdList(List<RefunProdtl> prodList) {
        this.prodList = prodList;
    }

    public List<ReturnRetail> getReturnRetailList() {
        return returnRetailList;
    }

    public void setReturnRetailList(List<ReturnRetail> returnRetailList) {
        this.returnRetailList = returnRetailList;
    }
}
