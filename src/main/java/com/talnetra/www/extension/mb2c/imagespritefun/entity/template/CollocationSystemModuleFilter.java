/*
 * Module query response combining a list of CollocationModuleFilter entries, one ModuleInfo object
 * and a total, all filled by Gson and read-only.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.template;

import com.google.gson.annotations.SerializedName;

import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.draftresult.ModuleInfo;

import java.io.Serializable;
import java.util.List;

public class CollocationSystemModuleFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("collocationModuleFilterList")
    private List<CollocationModuleFilter> collocationModuleFilterList;

    /**
     * Reuses ModuleInfo from the draft result package, so any change to that class's fields also
     * changes how this response is parsed.
     */
    @SerializedName("moduleInfo")
    private ModuleInfo moduleInfo;

    @SerializedName("total")
    private int total;

    public List<CollocationModuleFilter> getCollocationModuleFilterList() {
        return collocationModuleFilterList;
    }

    public ModuleInfo getModuleInfo() {
        return moduleInfo;
    }

    public int getTotal() {
        return total;
    }
}
