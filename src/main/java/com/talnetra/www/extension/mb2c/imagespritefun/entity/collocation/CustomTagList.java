/*
 * Sends one tag by its name only. Under Gson defaults, an unset name is left out of the output.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomTagList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("name")
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
