/*
 * Carries one promotion range detail row as six string fields that Android can pass between
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, because a Parcel is read back by position. CREATOR is what the framework calls
 * to rebuild single instances and arrays.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class PromtionRangeDtlFilter implements Parcelable {
    public String id;
    public String promotioN_ID;
    public String code;
    public String value;
    public String sorT_NO;
    public String remark;

    public static final Creator<PromtionRangeDtlFilter> CREATOR =
            new Creator<PromtionRangeDtlFilter>() {
        @Override
        public PromtionRangeDtlFilter createFromParcel(Parcel source) {
            return new PromtionRangeDtlFilter(source);
        }

        @Override
        public PromtionRangeDtlFilter[] newArray(int size) {
            return new PromtionRangeDtlFilter[size];
        }
    };

    public PromtionRangeDtlFilter() {}
    /**
     * Reads the strings in exactly the order writeToParcel writes them, so a new field must go at
     * the same position in both methods.
     */
    protected PromtionRangeDtlFilter(Parcel in) {
        this.id = in.readString();
        this.promotioN_ID = in.readString();
        this.code = in.readString();
        this.value = in.readString();
        this.sorT_NO = in.readString();
        this.remark = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.promotioN_ID);
        dest.writeString(this.code);
        dest.writeString(this.value);
        dest.writeString(this.sorT_NO);
        dest.writeString(this.remark);
    }
}
