/*
 * A type with no fields that can be passed between components either as Serializable or as
 * Parcelable.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CollocationDetailInfo implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    public CollocationDetailInfo() {
    }

    protected CollocationDetailInfo(Parcel in) {
        
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
    }

    /**
     * Android looks up CREATOR to rebuild the object from a Parcel; it calls the Parcel
     * constructor, which reads nothing and so matches writeToParcel, which writes nothing.
     */
    public static final Creator<CollocationDetailInfo> CREATOR = new Creator<CollocationDetailInfo>() {
        @Override
        public CollocationDetailInfo createFromParcel(Parcel in) {
            return new CollocationDetailInfo(in);
        }

        @Override
        public CollocationDetailInfo[] newArray(int size) {
            return new CollocationDetailInfo[size];
        }
    };
}
