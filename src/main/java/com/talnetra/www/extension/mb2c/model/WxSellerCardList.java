/*
 * Holds one card record parsed by Gson: id, card number, short code, bank name, card type and a
 * default flag. All six are strings, isDefault included, so callers test its text rather than a
 * boolean. There are no setters.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxSellerCardList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id;

    @SerializedName("isDefault")
    private String isDefault;

    @SerializedName("cardNo")
    private String cardNo;

    @SerializedName("shortCode")
    private String shortCode;

    public String getId() {
        return id;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getShortCode() {
        return shortCode;
    }

    @SerializedName("bankName")
    private String bankName;

    @SerializedName("cardType")
    private String cardType;

    public String getBankName() {
        return bankName;
    }

    public String getCardType() {
        return cardType;
    }
}
