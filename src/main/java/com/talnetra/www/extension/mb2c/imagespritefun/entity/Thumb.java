/*
 * A Parcelable and Serializable type with no fields: nothing is written to a Parcel, and each
 * restore yields a new, empty Thumb.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 一张缩略图所列的素材；ThumbsActivity 把一组交给编辑页（Parcelable 列表）。
 */
public class Thumb implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    public Thumb() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Android looks up this public static field by name to rebuild instances. createFromParcel
     * reads nothing, which matches the empty writeToParcel.
     */
    public static final Parcelable.Creator<Thumb> CREATOR = new Parcelable.Creator<Thumb>() {
        @Override
        public Thumb createFromParcel(Parcel source) {
            return new Thumb();
        }

        @Override
        public Thumb[] newArray(int size) {
            return new Thumb[size];
        }
    };
}
