/*
 * Gson-mapped entry for one item: a clsInfo object, a colorList array and a clsPicUrl picture
 * list, each bound to the JSON key of the same name. The getters and setters only hand out and
 * replace the stored references. A key absent from the JSON leaves its field null.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter;



import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductClsList {

    @SerializedName(value = "clsInfo")
    ClsInfo clsInfo;

    @SerializedName(value = "colorList")
    ArrayList<ColorList> colorList;

    @SerializedName(value = "clsPicUrl")
    ArrayList<ClsPicUrls> clsPicUrl;

    public ClsInfo getClsInfo() {
        return clsInfo;
    }

    public void setClsInfo(ClsInfo clsInfo) {
        this.clsInfo = clsInfo;
    }

    public ArrayList<ColorList> getColorList() {
        return colorList;
    }

    public void setColorList(ArrayList<ColorList> colorList) {
        this.colorList = colorList;
    }

    public ArrayList<ClsPicUrls> getClsPicUrl() {
        return clsPicUrl;
    }

    public void setClsPicUrl(ArrayList<ClsPicUrls> clsPicUrl) {
        this.clsPicUrl = clsPicUrl;
    }
}
