/*
 * Price option read from JSON by id and name. backgroundDrawable, textColor and text have setters
 * but no getters, so callers fill them after parsing.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductPrice implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int id;

    /**
     * These three Strings can still arrive from JSON, because Gson fills any annotated field whose
     * key appears, whether or not it has a setter.
     */
    @SerializedName("backgroundDrawable")
    private String backgroundDrawable;

    @SerializedName("textColor")
    private String textColor;

    @SerializedName("name")
    private String name;

    @SerializedName("text")
    private String text;

    public int getId() {
        return id;
    }

    public void setBackgroundDrawable(String backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getName() {
        return name;
    }

    public void setText(String text) {
        this.text = text;
    }
}
