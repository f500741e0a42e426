/*
 * Carries one item's product, color and text attributes in both directions. Gson maps each private
 * field to its JSON key by reflection, and the setters let callers build or change an instance
 * before it is serialized. Ids, types and text sizes are ints, while prices, codes, colors and
 * text are Strings. The class is also Java-Serializable.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageInfos implements Serializable {

    /**
     * The fixed version number keeps Java-serialized instances readable across builds, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A missing productId key leaves 0, so an absent id and an id of 0 cannot be told apart.
     */
    @SerializedName("productId")
    private int productId;

    @SerializedName("productUrl")
    private String productUrl;

    @SerializedName("productName")
    private String productName;

    @SerializedName("colorName")
    private String colorName;

    @SerializedName("productCode")
    private String productCode;

    @SerializedName("sourceType")
    private int sourceType;

    /**
     * The price is kept as text and no arithmetic is done on it here. Gson also accepts a bare
     * JSON number for this field and keeps its digits as text.
     */
    @SerializedName("productPrice")
    private String productPrice;

    @SerializedName("colorCode")
    private String colorCode;

    /**
     * The text fields and itemType follow the same defaults: each int is 0 and each String is null
     * when its key is absent.
     */
    @SerializedName("textFontId")
    private int textFontId;

    @SerializedName("textContent")
    private String textContent;

    @SerializedName("textColor")
    private String textColor;

    @SerializedName("itemType")
    private int itemType;

    @SerializedName("textScale")
    private int textScale;

    @SerializedName("textPoint")
    private int textPoint;

    /**
     * The getters and setters only read and write the fields. None of them validates or converts,
     * so a null String passes straight through.
     */
    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public int getTextFontId() {
        return textFontId;
    }

    public void setTextFontId(int textFontId) {
        this.textFontId = textFontId;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getTextScale() {
        return textScale;
    }

    public void setTextScale(int textScale) {
        this.textScale = textScale;
    }

    public int getTextPoint() {
        return textPoint;
    }

    public void setTextPoint(int textPoint) {
        this.textPoint = textPoint;
    }
}
