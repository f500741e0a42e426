/*
 * Pairs one class info object with a list of its picture entries. It carries both through Android
 * Parcels, writing and reading them in the same order.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProdClsLst implements Parcelable {

    @SerializedName("clsInfo")
    public ClsInfo clsInfo;
    @SerializedName("clsPicUrl")
    public List<ClsPicUrlVo> clsPicUrlVos;

    public ProdClsLst() {
        super();
    }

    /**
     * writeParcelable records clsInfo's class name, so readParcelable needs a loader that can find
     * ClsInfo; a null clsInfo is written and read back as null.
     */
    protected ProdClsLst(Parcel in) {
        clsInfo = in.readParcelable(ClsInfo.class.getClassLoader());

        // readList adds into the list it is given, so an empty list must exist before the call.
        clsPicUrlVos = new ArrayList<ClsPicUrlVo>();
        // Elements are rebuilt with the loader from ClsPicUrlVo; a ClsPicUrlVo
        // element needs the app's loader to be found.
        in.readList(clsPicUrlVos, ClsPicUrlVo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(clsInfo, flags);
        dest.writeList(clsPicUrlVos);
    }

    public static final Creator<ProdClsLst> CREATOR = new Creator<ProdClsLst>() {
        @Override
        public ProdClsLst createFromParcel(Parcel in) {
            return new ProdClsLst(in);
        }

        @Override
        public ProdClsLst[] newArray(int size) {
            return new ProdClsLst[size];
        }
    };
}
