/*
 * Holds an organisation's ID, code, name, parent ID, status, type, validity date text and a user
 * sid. It can be sent through Java serialization or as an Android Parcelable. writeToParcel writes
 * the eight values in declaration order, and the private Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.talnetra.www.designer.cloudstores.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 品牌子公司基础信息
 */
public class OrgBasicInfo implements Serializable,Parcelable{
    private static final long serialVersionUID = 1L;
    private String id;
    private String orG_CODE;
    private String orG_NAME;
    /**
     * The parent ID is the only int field. It is written with writeInt at the fourth position and
     * stays 0 when never set.
     */
    private int parenT_ID;
    private String status;
    private String orG_TYPE;
    /**
     * The validity date is kept as plain text, and nothing here parses it or checks its format.
     */
    private String valiD_DATE;
    private String userSid;
    
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getOrG_CODE() {
        return orG_CODE;
    }
    public void setOrG_CODE(String oRG_CODE) {
        orG_CODE = oRG_CODE;
    }
    public String getOrG_NAME() {
        return orG_NAME;
    }
    public void setOrG_NAME(String oRG_NAME) {
        orG_NAME = oRG_NAME;
    }
    public int getParenT_ID() {
        return parenT_ID;
    }
    public void setParenT_ID(int parenT_ID) {
        this.parenT_ID = parenT_ID;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getOrG_TYPE() {
        return orG_TYPE;
    }
    public void setOrG_TYPE(String oRG_TYPE) {
        orG_TYPE = oRG_TYPE;
    }
    public String getValiD_DATE() {
        return valiD_DATE;
    }
    public void setValiD_DATE(String valiD_DATE) {
        this.valiD_DATE = valiD_DATE;
    }
    public String getUserSid() {
        return userSid;
    }
    public void setUserSid(String userSid) {
        this.userSid = userSid;
    }
    
    /**
     * Private, so instances come from a Parcel only through CREATOR. The reads mirror
     * writeToParcel one for one, and reordering either side silently swaps values between the
     * string fields.
     */
    private OrgBasicInfo(Parcel source) {
        id = source.readString();
        orG_CODE = source.readString();
        orG_NAME = source.readString();
        parenT_ID = source.readInt();
        status = source.readString();
        orG_TYPE = source.readString();
        valiD_DATE = source.readString();
        userSid = source.readString();
    }

    /**
     * Public no-argument constructor for callers that fill the object through its setters.
     */
    public OrgBasicInfo(){
        super();
    }

    
    
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeString(id);
        dest.writeString(orG_CODE);
        dest.writeString(orG_NAME);
        dest.writeInt(parenT_ID);
        dest.writeString(status);
        dest.writeString(orG_TYPE);
        dest.writeString(valiD_DATE);
        dest.writeString(userSid);
    }

    /**
     * The Android framework looks up this field by name to rebuild OrgBasicInfo instances and
     * arrays.
     */
    public static final Parcelable.Creator<OrgBasicInfo> CREATOR = new Creator<OrgBasicInfo>() {
        
        @Override
        public OrgBasicInfo[] newArray(int size) {
            return new OrgBasicInfo[size];
        }
        
        @Override
        public OrgBasicInfo createFromParcel(Parcel source) {
            return new OrgBasicInfo(source);
        }
    };
}
