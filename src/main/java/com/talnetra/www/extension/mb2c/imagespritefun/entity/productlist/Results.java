/*
 * Gson-mapped result that reuses ClsInfo from the productclsfilter package for the clsInfo key. It
 * also holds a list of this package's ClsPicUrl type for the clsPicUrl key. Keys missing from the
 * JSON leave the matching field null.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.productlist;

import com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter.ClsInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Results {
    @SerializedName(value = "clsInfo")
    private ClsInfo clsInfo;

    @SerializedName(value = "clsPicUrl")
    private List<ClsPicUrl> clsPicUrl;




    public ClsInfo getClsInfo() {
        return clsInfo;
    }

    public void setClsInfo(ClsInfo clsInfo) {
        this.clsInfo = clsInfo;
    }

    public List<ClsPicUrl> getClsPicUrl() {
        return clsPicUrl;
    }

    public void setClsPicUrl(List<ClsPicUrl> clsPicUrl) {
        this.clsPicUrl = clsPicUrl;
    }
}
