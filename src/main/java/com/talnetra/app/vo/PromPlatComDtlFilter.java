/*
 * Holds one detail row of a platform promotion commission: ids, name, flag, standards, commission
 * type and value, remark and a use flag, all as strings. Gson fills it from the mixed-case JSON
 * keys. It travels as a Parcelable of nine strings in declaration order.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PromPlatComDtlFilter implements Parcelable {

    /**
     * The mixed-case key names must match the JSON exactly; Gson compares keys case-sensitively,
     * so promotioN_FLAT_ID would not match promotion_flat_id.
     */
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("promotioN_FLAT_ID")
    public String promotioN_FLAT_ID;
    @SerializedName("colL_FLAG")
    public String colL_FLAG;
    @SerializedName("standards")
    public String standards;
    @SerializedName("commissioN_TYPE")
    public String commissioN_TYPE;
    @SerializedName("commissioN_VALUE")
    public String commissioN_VALUE;
    @SerializedName("remark")
    public String remark;
    @SerializedName("isUse")
    public String isUse;

    public PromPlatComDtlFilter() {
    }

    /**
     * Reads the nine strings in the order writeToParcel writes them; a null field round-trips as
     * null, and reordering either side would shift every later value, for example putting the
     * commission value into remark.
     */
    protected PromPlatComDtlFilter(Parcel in) {
        id = in.readString();
        name = in.readString();
        promotioN_FLAT_ID = in.readString();
        colL_FLAG = in.readString();
        standards = in.readString();
        commissioN_TYPE = in.readString();
        commissioN_VALUE = in.readString();
        remark = in.readString();
        isUse = in.readString();
    }

    public static final Creator<PromPlatComDtlFilter> CREATOR = new Creator<PromPlatComDtlFilter>() {
        @Override
        public PromPlatComDtlFilter createFromParcel(Parcel in) {
            return new PromPlatComDtlFilter(in);
        }

        @Override
        public PromPlatComDtlFilter[] newArray(int size) {
            return new PromPlatComDtlFilter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(promotioN_FLAT_ID);
        parcel.writeString(colL_FLAG);
        parcel.writeString(standards);
        parcel.writeString(commissioN_TYPE);
        parcel.writeString(commissioN_VALUE);
        parcel.writeString(remark);
        parcel.writeString(isUse);
    }
}
