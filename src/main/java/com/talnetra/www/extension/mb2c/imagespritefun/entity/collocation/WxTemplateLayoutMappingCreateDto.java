/*
 * Describes one placed item of a template layout for a create request: its text, font, product,
 * position, size and the rectangle values RectRx, RectRy, RectSx and RectSy. Gson reads and writes
 * fields, not accessors, so the JSON key is the @SerializedName where one is present and otherwise
 * the field name. Several keys start with a capital letter or differ from the Java name. ItemType,
 * Height and RectSy are declared between methods, and that placement does not change how they map.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxTemplateLayoutMappingCreateDto implements Serializable {


    /**
     * textContent, textColor, textScale and textPoint have no annotation, so their keys stay lower
     * camel case, unlike most keys in this class.
     */
    private String textContent; //  文字内容

    private String textColor;   //文字颜色

    private int textScale;
    private int textPoint;
    /**
     * The key "textFont_Id" differs from the field name, so a rename in Java keeps the JSON the
     * same, but changing this string does not.
     */
    @SerializedName("textFont_Id")
    private int textFontId;
    /**
     * The Java name productId is written to JSON as "ProductClsId". The read-side
     * LayoutMappingList in the draft package expects "productClsId" in lower case.
     */
    @SerializedName("ProductClsId")
    private int productId;      //产品类别
    @SerializedName("ProductName")
    private String ProductName;
    @SerializedName("LayoutId")
    private int layoutId;       //布局方式
    @SerializedName("TemplateId")
    private int templateId;
    @SerializedName("Index")
    private int index;

    @SerializedName("Width")
    private int width;
    @SerializedName("XPosition")
    private int xPosition;
    @SerializedName("YPosition")
    private int yPosition;
    @SerializedName("PictureUrl")
    private String pictureUrl;
    /**
     * These rectangle values are doubles here, while LayoutMappingList holds them as floats, so a
     * value that goes from one to the other can lose precision.
     */
    @SerializedName("RectRx")
    private double RectRx;
    @SerializedName("RectRy")
    private double RectRy;
    @SerializedName("RectSx")
    private double RectSx;

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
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

    public int getTextFontId() {
        return textFontId;
    }

    public void setTextFontId(int textFontId) {
        this.textFontId = textFontId;
    }

    /**
     * Declared after the text accessors, but it still maps to the key "ItemType" like the fields
     * above.
     */
    @SerializedName("ItemType")
    private int ItemType;

    @SerializedName("Height")
    private int height;

    public double getRectSx() {

        return RectSx;
    }

    public void setRectSx(double rectSx) {
        RectSx = rectSx;
    }

    public double getRectSy() {
        return RectSy;
    }

    public void setRectSy(double rectSy) {
        RectSy = rectSy;
    }

    /**
     * Declared after its accessors, which Java allows, and maps to the key "RectSy".
     */
    @SerializedName("RectSy")
    private double RectSy;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * The lower-case x in getxPosition and setxPosition has no effect on JSON, because Gson uses
     * the field xPosition with its key "XPosition".
     */
    public int getxPosition() {
        return xPosition;
    }

    public void setxPosition(int xPosition) {
        this.xPosition = xPosition;
    }

    public int getyPosition() {
        return yPosition;
    }

    public void setyPosition(int yPosition) {
        this.yPosition = yPosition;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public double getRectRx() {
        return RectRx;
    }

    public void setRectRx(double rectRx) {
        RectRx = rectRx;
    }

    public double getRectRy() {
        return RectRy;
    }

    public void setRectRy(double rectRy) {
        RectRy = rectRy;
    }

    public int getItemType() {
        return ItemType;
    }

    public void setItemType(int itemType) {
        ItemType = itemType;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
