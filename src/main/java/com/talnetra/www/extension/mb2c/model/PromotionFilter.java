/*
 * Holds one promotion entry parsed by Gson: id, picture link, name and a type with its typeId, all
 * read-only Strings.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PromotionFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id;

    @SerializedName("pictureUrl")
    private String pictureUrl;

    /**
     * type and typeId arrive as Strings with no checked set of values here; a missing key leaves
     * null.
     */
    @SerializedName("type")
    private String type;

    @SerializedName("typeId")
    private String typeId;

    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getType() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }
}
