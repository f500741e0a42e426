/*
 * Holds one balance summary entry parsed by Gson: a balance time, a type and an amount. The amount
 * is a string, so callers convert it to a number and handle null themselves.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxSellerBalanceSumFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("balanceTime")
    private String balanceTime;

    @SerializedName("type")
    private String type;

    @SerializedName("amount")
    private String amount;

    public String getBalanceTime() {
        return balanceTime;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }
}
