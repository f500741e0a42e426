/*
 * Font query response: Gson reads total and a lists array of TextFontInfoList entries.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.font;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TextFontInfoFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("total")
    private int total;

    @SerializedName("lists")
    private List<TextFontInfoList> lists;

    public int getTotal() {
        return total;
    }

    /**
     * Returns null when lists is absent. Nothing here checks total against the list's size.
     */
    public List<TextFontInfoList> getLists() {
        return lists;
    }
}
