/*
 * Gson-mapped collocation record: its id, its code and the ProdInfo list read from the "prodLst"
 * key.
 */
package com.talnetra.app.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollInfo {
    @SerializedName("collocation_Id")
    public String collocation_Id;
    @SerializedName("collCode")
    public String collCode;
    @SerializedName("prodLst")
    public List<ProdInfo> prodInfos;
}
