/*
 * Holds two read-only Strings, filled by Gson from the expressName and expressListno keys, each
 * null when its key is missing from the JSON.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvoiceFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("expressName")
    private String expressName;

    @SerializedName("expressListno")
    private String expressListno;

    public String getExpressName() {
        return expressName;
    }

    public String getExpressListno() {
        return expressListno;
    }
}
