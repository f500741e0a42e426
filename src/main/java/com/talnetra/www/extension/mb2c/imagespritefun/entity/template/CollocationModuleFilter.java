/*
 * Gson-mapped result holding a ModuleInfo under moduleInfo, LayoutMappingList entries under
 * layoutMappingList and TemplateDetailList entries under detailList. The first two types come from
 * the draft result package. The detailList key lands in a field named templateDetailLists, so
 * callers reach it through getTemplateDetailLists. The accessors only return and replace the
 * stored references, and missing keys leave their fields null.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.template;

import com.google.gson.annotations.SerializedName;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.draftresult.LayoutMappingList;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.draftresult.ModuleInfo;

import java.util.ArrayList;
import java.util.List;

public class CollocationModuleFilter{

    @SerializedName(value = "moduleInfo")
    ModuleInfo moduleInfo;

    @SerializedName(value = "layoutMappingList")
    List<LayoutMappingList> layoutMappingList;

    @SerializedName(value = "detailList")
    ArrayList<TemplateDetailList> templateDetailLists;

    public ModuleInfo getModuleInfo() {
        return moduleInfo;
    }

    public void setModuleInfo(ModuleInfo moduleInfo) {
        this.moduleInfo = moduleInfo;
    }

    public List<LayoutMappingList> getLayoutMappingList() {
        return layoutMappingList;
    }

    public ArrayList<TemplateDetailList> getTemplateDetailLists() {
        return templateDetailLists;
    }

    public void setTemplateDetailLists(ArrayList<TemplateDetailList> templateDetailLists) {
        this.templateDetailLists = templateDetailLists;
    }

    public void setLayoutMappingList(List<LayoutMappingList> layoutMappingList) {
        this.layoutMappingList = layoutMappingList;
    }
}
