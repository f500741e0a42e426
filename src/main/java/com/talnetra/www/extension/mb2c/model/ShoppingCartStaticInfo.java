/*
 * Holds the single count that Gson reads from the key count; a response without that key leaves it
 * at 0.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShoppingCartStaticInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }
}
