/*
 * Carries a platform basic-info object plus a list of ProdInfo entries, filled by Gson from the
 * keys platFormBasicInfo and prodLst and passed between Android components as a Parcelable.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProdDisVo implements Parcelable {

    @SerializedName("platFormBasicInfo")
    public  PlatFormBasicInfoFilter platFormBasicInfo;
    @SerializedName("prodLst")
    public List<ProdInfo> prodInfos;

    public ProdDisVo() {
    }

    protected ProdDisVo(Parcel in) {
        // Reads in the same order writeToParcel writes; the nested class's loader lets the info
        // object be rebuilt, and an info object or list written as null comes back as null.
        platFormBasicInfo = in.readParcelable(PlatFormBasicInfoFilter.class.getClassLoader());
        prodInfos = in.createTypedArrayList(ProdInfo.CREATOR);
    }

    public static final Creator<ProdDisVo> CREATOR = new Creator<ProdDisVo>() {
        @Override
        public ProdDisVo createFromParcel(Parcel in) {
            return new ProdDisVo(in);
        }

        @Override
        public ProdDisVo[] newArray(int size) {
            return new ProdDisVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(platFormBasicInfo, 0);
        parcel.writeTypedList(prodInfos);
    }


}
