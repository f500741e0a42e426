/*
 * Response page of collocations. total holds the count given in the JSON, and the list holds the
 * entries Gson parsed.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WxCollocationRandomFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("total")
    private int total;

    @SerializedName("collocationRandomLists")
    private List<WxCollocationRandomList> collocationRandomLists;

    public int getTotal() {
        return total;
    }

    /**
     * Returns null when the key is missing, so callers check before iterating.
     */
    public List<WxCollocationRandomList> getCollocationRandomLists() {
        return collocationRandomLists;
    }
}
