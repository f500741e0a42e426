/*
 * Holds a product's basic listing data as plain strings and passes it between Android components
 * as a Parcelable, with two helpers that turn "0"/"1" flag strings into booleans. The Parcel
 * constructor reads seventeen strings in exactly the order writeToParcel writes them, and CREATOR
 * rebuilds instances through that constructor. The public no-argument constructor leaves every
 * field null.
 */
package com.talnetra.app.vo.product;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品基本信息
 */
public class ProductClsInfo implements Parcelable {
    /** 产品编码 **/
    public String code;
    /** 商品名称 **/
    public String name;
    /** 产品市场价 **/
    public String marketPrice;
    /** 产品销售价 **/
    public String sale_price;
    /** 品牌 **/
    public String brand;
    /** 品牌图标 **/
    public String brandUrl;
    public String brandId;
    /** 年份季节 **/
    public String showName;
    /** 库存数量 */
    public String stockCount;
    /** 商品状态 */
    public String statusname;
    /** 产品主图片 **/
    public String mainImage;
    /** 商品描述  **/
    public String description;
    /** 收藏状态 0未收藏 1已收藏该商品  **/
    public String status;
    /** 搭配购图标，展示在商品详细页的，最底部的搭配购入口  **/
    public String collocationShoppingIcon;
    public String collocationShoppingEndTime;
    /** 是否在预约列表中 0:否 1:是 **/
    public String isWish;
    /** 是否已无售  0:否 1:是**/
    public String isNoSale;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the exact string "1" counts as no longer on sale; null, "0" or any other value gives
     * false, and the constant-first equals cannot throw on null.
     */
    public boolean isNoSaleState() {
        return "1".equals(isNoSale);
    }

    /**
     * Applies the same rule to isWish: "1" means the product is in the reservation list, and
     * anything else, including null, means it is not.
     */
    public boolean isWishState() {
        return "1".equals(isWish);
    }

    /**
     * This field order is the wire format and must match writeToParcel line for line, or every
     * later string lands in the wrong field.
     */
    ProductClsInfo(Parcel in) {
        code = in.readString();
        name = in.readString();
        marketPrice = in.readString();
        sale_price = in.readString();
        brand = in.readString();
        brandUrl = in.readString();
        brandId = in.readString();
        showName = in.readString();
        stockCount = in.readString();
        statusname = in.readString();
        mainImage = in.readString();
        description = in.readString();
        status = in.readString();
        collocationShoppingIcon = in.readString();
        collocationShoppingEndTime = in.readString();
        isWish = in.readString();
        isNoSale = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(marketPrice);
        dest.writeString(sale_price);
        dest.writeString(brand);
        dest.writeString(brandUrl);
        dest.writeString(brandId);
        dest.writeString(showName);
        dest.writeString(stockCount);
        dest.writeString(statusname);
        dest.writeString(mainImage);
        dest.writeString(description);
        dest.writeString(status);
        dest.writeString(collocationShoppingIcon);
        dest.writeString(collocationShoppingEndTime);
        dest.writeString(isWish);
        dest.writeString(isNoSale);
    }

    public static final Creator<ProductClsInfo> CREATOR = new Creator<ProductClsInfo>() {
        @Override
        public ProductClsInfo createFromParcel(Parcel in) {
            return new ProductClsInfo(in);
        }

        @Override
        public ProductClsInfo[] newArray(int size) {
            return new ProductClsInfo[size];
        }
    };

    public ProductClsInfo() {
    }
}
