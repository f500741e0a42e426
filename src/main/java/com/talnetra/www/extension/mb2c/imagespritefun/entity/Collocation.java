/*
 * Holds a collocation as its list of sprite entries, which Gson fills by reflection, so only a
 * getter exists.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Collocation implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("spriteInfoList")
    private List<SpriteInfo> spriteInfoList;

    /**
     * Returns null when the JSON has no spriteInfoList key.
     */
    public List<SpriteInfo> getSpriteInfoList() {
        return spriteInfoList;
    }
}
