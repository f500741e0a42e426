/*
 * Pairs the int resid with a name, both set once in the constructor and only read afterwards; with
 * no no-argument constructor, Java code must supply both values to build one.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MenuItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("resid")
    private int resid;

    @SerializedName("name")
    private String name;

    public MenuItem(int resid, String name) {
        this.resid = resid;
        this.name = name;
    }

    public int getResid() {
        return resid;
    }

    public String getName() {
        return name;
    }
}
