/*
 * Gson-mapped entry with the same JSON keys as ProductClsList plus a specList array. The clsInfo
 * key is read into a field spelled clsINfo, so the annotation, not the field name, decides which
 * key is read. Renaming the field is harmless, but changing the annotation changes what Gson
 * fills. The accessors only return and replace the stored references, and any key missing from the
 * JSON leaves its field null.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter;



import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductClsLst {

    @SerializedName(value = "clsInfo")
    ClsInfo clsINfo;

    @SerializedName(value = "colorList")
    ArrayList<ColorList> colorList;

    @SerializedName(value = "specList")
    ArrayList<SpecList> specList;

    @SerializedName(value = "clsPicUrl")
    ArrayList<ClsPicUrls> clsPicUrl;

    public ClsInfo getClsINfo() {
        return clsINfo;
    }

    public void setClsINfo(ClsInfo clsINfo) {
        this.clsINfo = clsINfo;
    }

    public ArrayList<ColorList> getColorList() {
        return colorList;
    }

    public void setColorList(ArrayList<ColorList> colorList) {
        this.colorList = colorList;
    }

    public ArrayList<SpecList> getSpecList() {
        return specList;
    }

    public void setSpecList(ArrayList<SpecList> specList) {
        this.specList = specList;
    }

    public ArrayList<ClsPicUrls> getClsPicUrl() {
        return clsPicUrl;
    }

    public void setClsPicUrl(ArrayList<ClsPicUrls> clsPicUrl) {
        this.clsPicUrl = clsPicUrl;
    }
}
