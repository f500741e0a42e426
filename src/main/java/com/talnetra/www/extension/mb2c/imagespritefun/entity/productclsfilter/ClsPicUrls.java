/*
 * One picture entry from JSON with an int isMainImage, a src_type String and a file path, all
 * read-only.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClsPicUrls implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * isMainImage is an int, not a boolean, so a missing key reads as 0.
     */
    @SerializedName("isMainImage")
    private int isMainImage;

    @SerializedName("src_type")
    private String src_type;

    @SerializedName("filePath")
    private String filePath;

    public int getIsMainImage() {
        return isMainImage;
    }

    public String getSrc_type() {
        return src_type;
    }

    public String getFilePath() {
        return filePath;
    }
}
