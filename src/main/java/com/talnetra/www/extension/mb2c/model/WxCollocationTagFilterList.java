/*
 * Pairs one tag info record with its list of mapping entries, read from the JSON keys tagInfo and
 * mappingList, and carries both through an Android Parcel. The private Parcel constructor can only
 * be reached through CREATOR. It reads tagInfo first and then the list, the same order
 * writeToParcel writes them.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WxCollocationTagFilterList implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    public final static Parcelable.Creator<WxCollocationTagFilterList> CREATOR = new Parcelable.Creator<WxCollocationTagFilterList>() {

        @Override
        public WxCollocationTagFilterList[] newArray(int size) {
            return new WxCollocationTagFilterList[size];
        }

        @Override
        public WxCollocationTagFilterList createFromParcel(Parcel source) {
            return new WxCollocationTagFilterList(source);
        }
    };

    // 标签和相关品
    @SerializedName("tagInfo")
    private WxCollocationTagInfo tagInfo;
    // 品列表
    @SerializedName("mappingList")
    private List<WxCollocationTagMappingList> mappingLists = new ArrayList<WxCollocationTagMappingList>();

    /**
     * mappingLists already holds an empty ArrayList from its initializer, and readList fills it in
     * place.
     */
    private WxCollocationTagFilterList(Parcel source) {
        tagInfo = source.readParcelable(WxCollocationTagInfo.class.getClassLoader());
        source.readList(mappingLists, WxCollocationTagMappingList.class.getClassLoader());
    }

    public WxCollocationTagInfo getTagInfo() {
        return tagInfo;
    }

    public void setTagInfo(WxCollocationTagInfo tagInfo) {
        this.tagInfo = tagInfo;
    }

    public List<WxCollocationTagMappingList> getMappingLists() {
        return mappingLists;
    }

    public void setMappingLists(List<WxCollocationTagMappingList> mappingLists) {
        // Null is stored as given and is later passed as-is to writeList.
        this.mappingLists = mappingLists;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(tagInfo, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeList(mappingLists);
    }
}
