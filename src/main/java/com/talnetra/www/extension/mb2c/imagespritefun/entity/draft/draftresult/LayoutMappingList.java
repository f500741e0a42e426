/*
 * Holds one layout mapping as Gson reads it back, with the audit fields for creation and last
 * change. Only five fields have @SerializedName; the rest use their field names as keys, such as
 * "itemType", "xPosition" or "pictureUrl". The odd casings "creatE_DATE" and "lasT_MODIFIED_USER"
 * must match exactly, because Gson matches keys by case. A key missing from the JSON leaves its
 * field at 0, 0.0 or null.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.draftresult;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LayoutMappingList implements Serializable{
    int id;
    /**
     * The key "productClsId" starts with a lower-case letter here, while
     * WxTemplateLayoutMappingCreateDto writes "ProductClsId", so the two classes do not read each
     * other's JSON for this field.
     */
    @SerializedName("productClsId")
    int productId;
    String productName;
    /**
     * The dates are kept as the strings received and never parsed, so any format the JSON holds
     * passes through unchecked.
     */
    @SerializedName("creatE_DATE")
    String create_date;
    @SerializedName("creatE_USER")
    String create_user;
    @SerializedName("lasT_MODIFIED_DATE")
    String last_modified_date;
    @SerializedName("lasT_MODIFIED_USER")
    String last_modified_user;
    int itemType;
    int width;
    int height;
    int xPosition;
    int yPosition;
  int index;
    /**
     * The rectangle values are floats, narrower than the doubles in
     * WxTemplateLayoutMappingCreateDto, so copying a double into one of these setters needs an
     * explicit cast.
     */
    float rectRx;

    float rectRy;

    float rectSx;
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
    public String getLast_modified_date() {
        return last_modified_date;
    }

    public void setLast_modified_date(String last_modified_date) {
        this.last_modified_date = last_modified_date;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
    public int getyPosition() {
        return yPosition;
    }

    public void setyPosition(int yPosition) {
        this.yPosition = yPosition;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public float getRectRx() {
        return rectRx;
    }

    public void setRectRx(float rectRx) {
        this.rectRx = rectRx;
    }
    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public float getRectRy() {
        return rectRy;
    }

    public void setRectRy(float rectRy) {
        this.rectRy = rectRy;
    }

    public float getRectSx() {
        return rectSx;
    }

    public void setRectSx(float rectSx) {
        this.rectSx = rectSx;
    }

    public float getRectSy() {
        return rectSy;
    }

    public void setRectSy(float rectSy) {
        this.rectSy = rectSy;
    }

    /**
     * rectSy and pictureUrl are declared after the methods that use them, which Java allows, and
     * they map to the keys "rectSy" and "pictureUrl".
     */
    float rectSy;
    String pictureUrl;
    public String getLast_modified_user() {
        return last_modified_user;
    }

    public void setLast_modified_user(String last_modified_user) {
        this.last_modified_user = last_modified_user;
    }

    /**
     * The accessor spelling getxPosition does not affect the JSON key, which comes from the field
     * name xPosition.
     */
    public int getxPosition() {
        return xPosition;
    }

    public void setxPosition(int xPosition) {
        this.xPosition = xPosition;
    }
    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
