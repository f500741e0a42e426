/*
 * Wraps the JSON key list as a list of CollocationEditFilterList entries, read-only. The list is
 * null when the key is missing.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.draftresult;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CollocationEditFilterResult implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("list")
    private List<CollocationEditFilterList> list;

    public List<CollocationEditFilterList> getList() {
        return list;
    }
}
