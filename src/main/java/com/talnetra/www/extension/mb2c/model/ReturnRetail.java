/*
 * Holds one return shipment record: carrier name, tracking number, receiving warehouse code, fee,
 * return time, description and user id. Gson fills it from JSON, and the annotations map the
 * mixed-case keys. It also moves between Android components as a Parcelable, with the parcel
 * constructor reading the seven strings and then the fee in exactly the order writeToParcel writes
 * them.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReturnRetail implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;
    public static final Parcelable.Creator<ReturnRetail> CREATOR = new Creator<ReturnRetail>() {
        @Override
        public ReturnRetail[] newArray(int size) {
            return new ReturnRetail[size];
        }

        @Override
        public ReturnRetail createFromParcel(Parcel source) {
            return new ReturnRetail(source);
        }
    };
    /**
     * Fields without an annotation, such as id, expressname, fee and userid, take JSON keys equal
     * to their field names.
     */
    private String id;
    private String expressname;
    @SerializedName("expresS_NO")
    private String expressNo;
    @SerializedName("reV_WAREH_CODE")
    private String revWarehCode;
    /**
     * A primitive, so a record whose JSON lacks this key keeps 0.0. It is written to the parcel
     * after all the strings.
     */
    private double fee;
    @SerializedName("returN_TIME")
    private String returnTime;
    @SerializedName("returN_DESC")
    private String returnDesc;
    private String userid;


    public ReturnRetail() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is the declared string order, with fee moved to the end. Changing the order on
     * only one side would shift every later field.
     */
    private ReturnRetail(Parcel source) {
        id = source.readString();
        expressname = source.readString();
        expressNo = source.readString();
        revWarehCode = source.readString();
        returnTime = source.readString();
        returnDesc = source.readString();
        userid = source.readString();
        fee = source.readDouble();


    }

    /**
     * Must stay in step with the parcel constructor above, field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(expressname);
        dest.writeString(expressNo);
        dest.writeString(revWarehCode);
        dest.writeString(returnTime);
        dest.writeString(returnDesc);
        dest.writeString(userid);
        dest.writeDouble(fee);
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExpressname() {
        return expressname;
    }

    public void setExpressname(String expressname) {
        this.expressname = expressname;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getRevWarehCode() {
        return revWarehCode;
    }

    public void setRevWarehCode(String revWarehCode) {
        this.revWarehCode = revWarehCode;
    }

    /**
     * Returns the raw double with no rounding; display formatting is left to callers.
     */
    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }


    public String getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public void setReturnDesc(String returnDesc) {
        this.returnDesc = returnDesc;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
