/*
 * Contains no fields, so an instance carries no data through JSON or Java serialization.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.productlist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClsPicUrl implements Serializable {

    private static final long serialVersionUID = 1L;
}
