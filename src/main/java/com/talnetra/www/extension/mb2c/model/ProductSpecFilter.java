/*
 * Holds one product spec with code, name and id, which have setters, plus lmProdClsId, colorID and
 * imProdClsId, which Gson fills from JSON and which are only read afterwards.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductSpecFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    @SerializedName("id")
    private String id;

    /**
     * lmProdClsId and imProdClsId are two distinct keys differing only in their first letter;
     * swapping the annotations would fill each field with the other's value without any error.
     */
    @SerializedName("lmProdClsId")
    private String lmProdClsId;

    @SerializedName("colorID")
    private String colorID;

    @SerializedName("imProdClsId")
    private String imProdClsId;

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLmProdClsId() {
        return lmProdClsId;
    }

    public String getColorID() {
        return colorID;
    }

    public String getImProdClsId() {
        return imProdClsId;
    }
}
