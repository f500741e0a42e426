/*
 * Pairs a card-info object with the bank record it belongs to, both filled by Gson from the keys
 * "wsCardInfo" and "bankList". Each nested object is parcelled whole with writeParcelable, which
 * also records its class. The constructor then rebuilds each one with readParcelable in the same
 * order. Because of writeParcelable, WsCardInfo has to implement Parcelable.
 */
package com.talnetra.www.extension.mb2c.model;

import com.talnetra.app.vo.WsCardInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxSellerCardInfoFilter implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    /**
     * The JSON key differs from the field name, so renaming the field is safe but changing the key
     * string breaks parsing.
     */
    @SerializedName("wsCardInfo")
    private WsCardInfo wsBankCardInfo;

    @SerializedName("bankList")
    private WxSellerBankList wxSellerBankList;

    public WxSellerCardInfoFilter() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public WsCardInfo getWsBankCardInfo() {
        return wsBankCardInfo;
    }

    public void setWsBankCardInfo(WsCardInfo wsBankCardInfo) {
        this.wsBankCardInfo = wsBankCardInfo;
    }

    public WxSellerBankList getWxSellerBankList() {
        return wxSellerBankList;
    }

    public void setWxSellerBankList(WxSellerBankList wxSellerBankList) {
        this.wxSellerBankList = wxSellerBankList;
    }

    public static final Parcelable.Creator<WxSellerCardInfoFilter> CREATOR = new Parcelable.Creator<WxSellerCardInfoFilter>() {
        @Override
        public WxSellerCardInfoFilter[] newArray(int size) {
            return new WxSellerCardInfoFilter[size];
        }

        @Override
        public WxSellerCardInfoFilter createFromParcel(Parcel source) {
            return new WxSellerCardInfoFilter(source);
        }
    };

    private WxSellerCardInfoFilter(Parcel source) {
        // Each read passes the class loader of its expected type so that the recorded class can be
        // found, and it must keep the order of the two writes below.
        wsBankCardInfo = source.readParcelable(WsCardInfo.class.getClassLoader());
        wxSellerBankList = source.readParcelable(WxSellerBankList.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes to each nested writeToParcel, and a null field is written as a null marker
        // that readParcelable gives back as null.
        dest.writeParcelable(wsBankCardInfo, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeParcelable(wxSellerBankList, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

}
