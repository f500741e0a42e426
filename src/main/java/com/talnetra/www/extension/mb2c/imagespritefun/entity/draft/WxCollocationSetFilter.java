/*
 * Gson reads the page total and a results array of DraftResult objects. This class is not
 * Serializable.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.draft;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * WxCollocationSetFilter 的应答：搭配（草稿或已发布）的总数与本页各条
 */
public class WxCollocationSetFilter {

    @SerializedName("total")
    private int total;

    /**
     * The JSON key is results, not draftResults. The field can be renamed, but the annotation
     * value must stay.
     */
    @SerializedName("results")
    private List<DraftResult> draftResults;

    public int getTotal() {
        return total;
    }

    public List<DraftResult> getDraftResults() {
        return draftResults;
    }
}
