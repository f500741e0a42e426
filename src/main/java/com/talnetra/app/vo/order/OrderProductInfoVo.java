/*
 * Carries one product line of an order: product and class codes, color and size spec, sale and
 * original prices, quantities, brand, activity icon and rule, and a gift marker. Gson fills the
 * fields from JSON through their @SerializedName keys or, for unannotated fields, their own names.
 * OrderProductListVo holds one of these and parcels it as a nested Parcelable. writeToParcel and
 * the Parcel constructor, reached through OrderProductInfoVoCreator via CREATOR, keep the same
 * field order and types.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 订单产品信息
 */
public class OrderProductInfoVo implements Parcelable, Serializable {

    /**
     * Fixed serialization version id; a stream carrying a different id fails to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Android looks up this public static field when unparceling, including from
     * OrderProductListVo's readParcelable.
     */
    public static final Parcelable.Creator<OrderProductInfoVo> CREATOR = new OrderProductInfoVoCreator();

    private String activity_icon;
    private String activity_rule;
    /**
     * Key branD_ID must match the JSON in exact case, as must each mixed-case key below.
     */
    @SerializedName("branD_ID")
    private String brandID;
    private String brand_name;
    /**
     * price is separate from salePrice; both are written with writeDouble, price right after
     * brandID and salePrice right after status.
     */
    private double price;//原价
    /**
     * Kept as text, so a missing JSON key leaves it null, and writeString and readString carry
     * that null through the parcel; it has no getter or setter.
     */
    public String is_gift; //是否为赠品 1 是 0 否

    /**
     * Gson uses this no-argument constructor when building the object from JSON.
     */
    public OrderProductInfoVo() {

    }

    /**
     * Each read mirrors writeToParcel in position and type. For example, salePrice is the eighth
     * value and a double, so reading it with readString would misplace saleQty and everything
     * after it.
     */
    public OrderProductInfoVo(Parcel parcel) {
        id = parcel.readString();
        imProdClsId = parcel.readString();
        prodNum = parcel.readString();
        innerCode = parcel.readString();
        colorID = parcel.readString();
        specId = parcel.readString();
        status = parcel.readString();
        salePrice = parcel.readDouble();
        // saleQty and listQty are strings, not numbers, both here and in writeToParcel.
        saleQty = parcel.readString();
        listQty = parcel.readString();
        prodName = parcel.readString();
        colorCode = parcel.readString();
        colorName = parcel.readString();
        colorFilePath = parcel.readString();
        specCode = parcel.readString();
        specName = parcel.readString();
        prodClsNum = parcel.readString();
        // The values from brandID to is_gift are the fields declared near the top of the class;
        // they follow prodClsNum in both directions.
        brandID = parcel.readString();
        price = parcel.readDouble();
        activity_icon = parcel.readString();
        activity_rule = parcel.readString();
        brand_name = parcel.readString();
        is_gift = parcel.readString();
    }

    private String id;

    /**
     * 来自IM_PROD_CLS表的ID
     */
    @SerializedName("lM_PROD_CLS_ID")
    private String imProdClsId;

    /**
     * 商品编号
     */
    @SerializedName("proD_NUM")
    private String prodNum;

    /**
     * 四级编码
     */
    @SerializedName("inneR_CODE")
    private String innerCode;

    /**
     * 颜色ID
     */
    @SerializedName("coloR_ID")
    private String colorID;

    /**
     * 来自IM_SPEC的ID
     */
    @SerializedName("speC_ID")
    private String specId;

    /**
     * 产品状态
     */
    private String status;

    /**
     * 销售价
     */
    @SerializedName("salE_PRICE")
    private double salePrice;

    /**
     * 商品所属购买数
     */
    @SerializedName("salE_QTY")
    private String saleQty;

    /**
     * Stored as text like saleQty; Gson fills it from the key lisT_QTY.
     */
    @SerializedName("lisT_QTY")
    private String listQty;

    /**
     * 商品名称
     */
    @SerializedName("proD_NAME")
    private String prodName;

    /**
     * 颜色
     */
    @SerializedName("coloR_CODE")
    private String colorCode;

    /**
     * 颜色名称
     */
    @SerializedName("coloR_NAME")
    private String colorName;

    /**
     * 颜色显示图片
     */
    @SerializedName("coloR_FILE_PATH")
    private String colorFilePath;

    /**
     * 规格编码（尺码）
     */
    @SerializedName("speC_CODE")
    private String specCode;

    /**
     * 规格名称
     */
    @SerializedName("speC_NAME")
    private String specName;

    /**
     * 商品新三级编码
     */
    @SerializedName("proD_CLS_NUM")
    private String prodClsNum;

    public String getActivity_icon() {
        return activity_icon;
    }

    public String getActivity_rule() {
        return activity_rule;
    }

    public String getBrandID() {
        return brandID;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getColorFilePath() {
        return colorFilePath;
    }

    public String getColorID() {
        return colorID;
    }

    public String getColorName() {
        return colorName;
    }

    public String getId() {
        return id;
    }

    public String getImProdClsId() {
        return imProdClsId;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getListQty() {
        return listQty;
    }

    /**
     * Returns price, not salePrice; getSalePrice below returns the sale price.
     */
    public double getPrice() {
        return price;
    }

    public String getProdClsNum() {
        return prodClsNum;
    }

    public String getProdName() {
        return prodName;
    }

    public String getProdNum() {
        return prodNum;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public String getSaleQty() {
        return saleQty;
    }

    public String getSpecCode() {
        return specCode;
    }

    public String getSpecId() {
        return specId;
    }

    public String getSpecName() {
        return specName;
    }

    public String getStatus() {
        return status;
    }

    public void setActivity_icon(String activity_icon) {
        this.activity_icon = activity_icon;
    }

    public void setActivity_rule(String activity_rule) {
        this.activity_rule = activity_rule;
    }

    public void setBrandID(String brandID) {
        this.brandID = brandID;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setColorFilePath(String colorFilePath) {
        this.colorFilePath = colorFilePath;
    }

    public void setColorID(String colorID) {
        this.colorID = colorID;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImProdClsId(String imProdClsId) {
        this.imProdClsId = imProdClsId;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public void setListQty(String listQty) {
        this.listQty = listQty;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProdClsNum(String prodClsNum) {
        this.prodClsNum = prodClsNum;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setProdNum(String prodNum) {
        this.prodNum = prodNum;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public void setSaleQty(String saleQty) {
        this.saleQty = saleQty;
    }

    public void setSpecCode(String specCode) {
        this.specCode = specCode;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored, including the PARCELABLE_WRITE_RETURN_VALUE that OrderProductListVo
     * passes; the order here is the one the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(imProdClsId);
        parcel.writeString(prodNum);
        parcel.writeString(innerCode);
        parcel.writeString(colorID);
        parcel.writeString(specId);
        parcel.writeString(status);
        parcel.writeDouble(salePrice);
        parcel.writeString(saleQty);
        parcel.writeString(listQty);
        parcel.writeString(prodName);
        parcel.writeString(colorCode);
        parcel.writeString(colorName);
        parcel.writeString(colorFilePath);
        parcel.writeString(specCode);
        parcel.writeString(specName);
        parcel.writeString(prodClsNum);
        parcel.writeString(brandID);
        parcel.writeDouble(price);
        parcel.writeString(activity_icon);
        parcel.writeString(activity_rule);
        parcel.writeString(brand_name);
        // is_gift is the final value; a new field goes after it here and after its read in the
        // constructor.
        parcel.writeString(is_gift);
    }

}
