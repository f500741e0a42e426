/*
 * Holds one operation entry parsed by Gson, made of an opinion, a remark and an operTime string;
 * the time stays unparsed text and no field can be changed after parsing.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OperationInfoFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("opinion")
    private String opinion;

    @SerializedName("remark")
    private String remark;

    @SerializedName("operTime")
    private String operTime;

    public String getOpinion() {
        return opinion;
    }

    public String getRemark() {
        return remark;
    }

    public String getOperTime() {
        return operTime;
    }
}
