/*
 * Plain holder of a product's image, its code, and the code and value pairs for color, brand and
 * category.
 */
package com.talnetra.app.vo;

import com.google.gson.annotations.SerializedName;

public class UploadProductVo {
    public String productImage;
    public String productCode;
    public String colorCode;
    public String colorValue;
    public String brandCode;
    public String brandValue;
    public String cateId;
    public String cateValue;
    /**
     * Gson reads and writes this field under the JSON key update_Id instead of updateId.
     */
    @SerializedName("update_Id")
    public String updateId;
}
