/*
 * Holds one product class tag: a query id, a display remark, and the tag's type, image URL and
 * name. It moves between components as a Parcelable and is also marked Serializable.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 商品分类标签TagVo
 */
public class ProdClsTagVo implements Parcelable, Serializable {

    public String id; // 查询值
    public String remark;// 显示值
    public int tagType;//标签类型
    public String tagUrl;//标签类型URL
    public String tagName;//标签类型名字

    public ProdClsTagVo() {
    }

    /**
     * Reads fields in writeToParcel's order (id, tagUrl, tagType, tagName, remark), which differs
     * from the order the fields are declared in. The two methods must stay aligned with each
     * other, not with the declarations.
     */
    protected ProdClsTagVo(Parcel in) {
        id = in.readString();
        tagUrl = in.readString();
        tagType = in.readInt();
        tagName = in.readString();
        remark = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(tagUrl);
        dest.writeInt(tagType);
        dest.writeString(tagName);
        dest.writeString(remark);
    }

    public static final Creator<ProdClsTagVo> CREATOR = new Creator<ProdClsTagVo>() {
        @Override
        public ProdClsTagVo createFromParcel(Parcel in) {
            return new ProdClsTagVo(in);
        }

        @Override
        public ProdClsTagVo[] newArray(int size) {
            return new ProdClsTagVo[size];
        }
    };
}
