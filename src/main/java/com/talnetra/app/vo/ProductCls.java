/*
 * Gathers what a product-class detail uses: count statistics, the class info, colour and spec
 * options, class pictures, promotions, a favourite flag and gallery pictures. Gson fills it from
 * JSON. It travels between components as a Parcelable whose constructor reads fields in the order
 * writeToParcel writes them.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductCls implements Parcelable {



    @SerializedName("commonCountTotal")
    public StatisticsFilter commonCountTotal;
    @SerializedName("clsInfo")
    public ProductClsInfo productClsInfo;
    @SerializedName("colorList")
    public List<ProductColorFilter> productColorFilters = new ArrayList<>();
    @SerializedName("specList")
    public List<ProductSpecFilter> productSpecFilters = new ArrayList<>();
    @SerializedName("clsPicUrl")
    public List<FileFilter> fileFilters = new ArrayList<>();

    public List<ProductDiscountVo> activity = new ArrayList<>();

    public boolean isFavorite;

    @SerializedName("proPicUrl")
    public List<FileFilter> galleryFilters = new ArrayList<>();

    public ProductCls() {
    }

    /**
     * A typed list written as null comes back as null here, replacing the empty default.
     */
    protected ProductCls(Parcel in) {
        commonCountTotal = in.readParcelable(StatisticsFilter.class.getClassLoader());
        productClsInfo = in.readParcelable(ProductClsInfo.class.getClassLoader());
        productColorFilters = in.createTypedArrayList(ProductColorFilter.CREATOR);
        productSpecFilters = in.createTypedArrayList(ProductSpecFilter.CREATOR);
        fileFilters = in.createTypedArrayList(FileFilter.CREATOR);
        activity = in.createTypedArrayList(ProductDiscountVo.CREATOR);
        // The boolean travels as one byte, 1 for true and 0 for false, and sits between activity
        // and galleryFilters in both read and write order.
        isFavorite = in.readByte() != 0;
        galleryFilters = in.createTypedArrayList(FileFilter.CREATOR);
    }

    public static final Creator<ProductCls> CREATOR = new Creator<ProductCls>() {
        @Override
        public ProductCls createFromParcel(Parcel in) {
            return new ProductCls(in);
        }

        @Override
        public ProductCls[] newArray(int size) {
            return new ProductCls[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(commonCountTotal, 0);
        parcel.writeParcelable(productClsInfo, 0);
        parcel.writeTypedList(productColorFilters);
        parcel.writeTypedList(productSpecFilters);
        parcel.writeTypedList(fileFilters);
        parcel.writeTypedList(activity);
        parcel.writeByte((byte) (isFavorite ? 1 : 0));
        parcel.writeTypedList(galleryFilters);
    }
}
