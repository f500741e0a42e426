/*
 * Write-only request body for a picture material. Callers fill the fields through setters, and
 * Gson serializes the private fields directly without any getters.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.material;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WXPicMaterialCreate implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * pictureData travels as a single JSON string, and its content is passed through as the caller
     * set it.
     */
    @SerializedName("pictureData")
    private String pictureData;

    @SerializedName("pictureType")
    private String pictureType;

    @SerializedName("userId")
    private String userId;

    @SerializedName("createUser")
    private String createUser;

    @SerializedName("description")
    private String description;

    /**
     * width and height are Strings, so numeric sizes are converted to text before they are set,
     * and they go out as JSON strings. Any field left null is omitted under Gson defaults.
     */
    @SerializedName("width")
    private String width;

    @SerializedName("height")
    private String height;

    public void setPictureData(String pictureData) {
        this.pictureData = pictureData;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
