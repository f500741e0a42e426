/*
 * Carries a single filter value that Gson reads from the value key; the class has no setter.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BSParamFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("value")
    private String value;

    public String getValue() {
        return value;
    }
}
