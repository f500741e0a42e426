/*
 * One font entry from JSON, with an int fontId and an image path String, both read-only. A missing
 * fontId reads as 0.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.font;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TextFontInfoList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("fontId")
    private int fontId;

    @SerializedName("imagePath")
    private String imagePath;

    public int getFontId() {
        return fontId;
    }

    public String getImagePath() {
        return imagePath;
    }
}
