/*
 * Size chart holder: a picture link, a table of string rows read from sizE_JSON, and a product id
 * read from product_sys_code.
 */
package com.talnetra.app.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductSizeVo {

    public String size_picture;

    @SerializedName("sizE_JSON")
    public List<List<String>> size;
    @SerializedName("product_sys_code")
    public Integer product_id;
}
