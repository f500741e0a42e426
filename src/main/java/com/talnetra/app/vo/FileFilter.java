/*
 * File record, such as an image with its normal, small and custom paths, mapped by Gson and able
 * to travel as either a Parcelable or a Serializable. id, height and width carry no
 * @SerializedName, so they bind to JSON keys of the same name. Parcel order differs from
 * declaration order and is defined jointly by writeToParcel and the Parcel constructor.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FileFilter implements Parcelable, Serializable {
    @SerializedName("srC_TYPE")
    public String srcType;
    @SerializedName("smalL_FILE_PATH")
    public String smallFilePath;
    @SerializedName("remark")
    public String remark;
    @SerializedName("srC_ID")
    public String srcId;
    @SerializedName("filE_PATH")
    public String filePath;
    @SerializedName("custoM_FILE_PATH")
    public String customFilePath;
    /**
     * isMainImage is a String flag, not a boolean.
     */
    @SerializedName("isMainImage")
    public String isMainImage;
   public String id;
    /**
     * Dimensions are Strings, so callers must parse them before doing any arithmetic.
     */
    public String height;
    public String width;

    public FileFilter() {
    }

    /**
     * Reads ten Strings in the order writeToParcel writes them: id, srcType, srcId, filePath,
     * remark, isMainImage, height, width, smallFilePath, customFilePath.
     */
    protected FileFilter(Parcel in) {
        id = in.readString();
        srcType = in.readString();
        srcId = in.readString();
        filePath = in.readString();
        remark = in.readString();
        isMainImage = in.readString();
        height = in.readString();
        width = in.readString();
        smallFilePath = in.readString();
        customFilePath = in.readString();
    }

    public static final Creator<FileFilter> CREATOR = new Creator<FileFilter>() {
        @Override
        public FileFilter createFromParcel(Parcel in) {
            return new FileFilter(in);
        }

        @Override
        public FileFilter[] newArray(int size) {
            return new FileFilter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(srcType);
        dest.writeString(srcId);
        dest.writeString(filePath);
        dest.writeString(remark);
        dest.writeString(isMainImage);
        dest.writeString(height);
        dest.writeString(width);
        dest.writeString(smallFilePath);
        dest.writeString(customFilePath);
    }
}
