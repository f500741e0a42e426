/*
 * Wraps the reasonList array of a JSON response so Gson can parse it into a List of ReasonFilter;
 * the getter returns null when the key is absent.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReasonListFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("reasonList")
    private List<ReasonFilter> reasonList;

    public List<ReasonFilter> getReasonList() {
        return reasonList;
    }
}
