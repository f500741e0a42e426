/*
 * Describes one product line (id, code, colour, picture, price, name, source type) that Gson maps
 * to and from JSON and that Android can pass between components as a Parcelable. Values are set
 * through setters or by parsing, then flattened by writeToParcel and rebuilt by the Parcel
 * constructor, which write and read the eight fields in the same order. A no-argument constructor
 * sits beside the Parcel one so an empty instance can be created and filled.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Detail implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    @SerializedName("productId")
    private String productId;

    @SerializedName("productCode")
    private String productCode;

    /**
     * colorCode and colorName have setters but no getters; they are still carried in the JSON and
     * in the parcel even though Java code cannot read them back from here.
     */
    @SerializedName("colorCode")
    private String colorCode;

    @SerializedName("colorName")
    private String colorName;

    @SerializedName("productPictureUrl")
    private String productPictureUrl;

    /**
     * A double, so it is written with writeDouble and read with readDouble at the sixth position;
     * a missing JSON key gives 0.0.
     */
    @SerializedName("productPrice")
    private double productPrice;

    @SerializedName("productName")
    private String productName;

    @SerializedName("sourceType")
    private String sourceType;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getProductPictureUrl() {
        return productPictureUrl;
    }

    public void setProductPictureUrl(String productPictureUrl) {
        this.productPictureUrl = productPictureUrl;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public Detail() {
    }

    /**
     * Order must match writeToParcel exactly: the double sits between productPictureUrl and
     * productName, and reading it with another type or at another position corrupts every later
     * field.
     */
    protected Detail(Parcel in) {
        productId = in.readString();
        productCode = in.readString();
        colorCode = in.readString();
        colorName = in.readString();
        productPictureUrl = in.readString();
        productPrice = in.readDouble();
        productName = in.readString();
        sourceType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(productCode);
        dest.writeString(colorCode);
        dest.writeString(colorName);
        dest.writeString(productPictureUrl);
        dest.writeDouble(productPrice);
        dest.writeString(productName);
        dest.writeString(sourceType);
    }

    public static final Creator<Detail> CREATOR = new Creator<Detail>() {
        @Override
        public Detail createFromParcel(Parcel in) {
            return new Detail(in);
        }

        @Override
        public Detail[] newArray(int size) {
            return new Detail[size];
        }
    };
}
