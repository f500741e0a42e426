/*
 * Gson-mapped result holding a TemplateInfo read from the templateInfo key and LayoutList entries
 * read from layoutList. The field names infos and layouts differ from those keys, so only the
 * annotations tie them to the JSON.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Results{

    @SerializedName(value = "templateInfo")
    private TemplateInfo infos;

    @SerializedName(value = "layoutList")
    private List<LayoutList> layouts;


    public TemplateInfo getInfos() {
        return  infos;
    }

    public void setInfos(TemplateInfo infos) {
        this.infos = infos;
    }

    public List<LayoutList> getLayouts() {
        return layouts;
    }

    public void setLayouts(List<LayoutList> layouts) {
        this.layouts = layouts;
    }

}
