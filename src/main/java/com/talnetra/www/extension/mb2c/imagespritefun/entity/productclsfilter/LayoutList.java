/*
 * Holds no fields, so Gson maps any JSON object here to an empty instance.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LayoutList implements Serializable {

    private static final long serialVersionUID = 1L;
}
