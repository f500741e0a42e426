/*
 * Read-only response holding a list of ProductPrice entries plus two String values under the keys
 * stringExtra and serializableExtra.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BasePriceFilterRep implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("productPriceList")
    private List<ProductPrice> productPriceList;

    @SerializedName("stringExtra")
    private String stringExtra;

    /**
     * serializableExtra is typed String, so Gson reads it from a JSON string or number, and a JSON
     * object at this key makes parsing fail.
     */
    @SerializedName("serializableExtra")
    private String serializableExtra;

    public List<ProductPrice> getProductPriceList() {
        return productPriceList;
    }

    public String getStringExtra() {
        return stringExtra;
    }

    public String getSerializableExtra() {
        return serializableExtra;
    }
}
