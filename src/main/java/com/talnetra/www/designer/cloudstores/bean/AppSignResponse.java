/*
 * Holds organisation, user and product-class identifiers plus a boolean flag, and can be passed on
 * either by Java serialization or as an Android Parcelable. writeToParcel writes the six strings
 * and then the flag, and the private Parcel constructor, reached only through CREATOR, reads them
 * back in that same order. The two methods must stay in step, because Parcel values carry no names
 * and are matched only by position.
 */
package com.talnetra.www.designer.cloudstores.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AppSignResponse implements Serializable,Parcelable{
    
    /**
     * Java deserialization checks this fixed number, not the field list, so field changes alone do
     * not reject old serialized data.
     */
    private static final long serialVersionUID = 1L;
    private String ORG_ID;
    private String ORG_CODE;
    private String ORG_NAME;
    private String USER_ID;
    private String PROD_CLS_ID;
    private String PROD_CLS_CODE;
    private boolean flag;
    
    public String getORG_ID() {
        return ORG_ID;
    }
    public void setORG_ID(String oRG_ID) {
        ORG_ID = oRG_ID;
    }
    public String getORG_CODE() {
        return ORG_CODE;
    }
    public void setORG_CODE(String oRG_CODE) {
        ORG_CODE = oRG_CODE;
    }
    public String getORG_NAME() {
        return ORG_NAME;
    }
    public void setORG_NAME(String oRG_NAME) {
        ORG_NAME = oRG_NAME;
    }
    public String getUSER_ID() {
        return USER_ID;
    }
    public void setUSER_ID(String uSER_ID) {
        USER_ID = uSER_ID;
    }
    public String getPROD_CLS_ID() {
        return PROD_CLS_ID;
    }
    public void setPROD_CLS_ID(String pROD_CLS_ID) {
        PROD_CLS_ID = pROD_CLS_ID;
    }
    public String getPROD_CLS_CODE() {
        return PROD_CLS_CODE;
    }
    public void setPROD_CLS_CODE(String pROD_CLS_CODE) {
        PROD_CLS_CODE = pROD_CLS_CODE;
    }
    public boolean isFlag() {
        return flag;
    }
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
    public AppSignResponse() {
        super();
    }
    
    /**
     * Reads values in exactly the order writeToParcel writes them, so a new field must be added at
     * the same position in both methods.
     */
    private AppSignResponse(Parcel source) {
        ORG_ID = source.readString();
        ORG_CODE = source.readString();
        ORG_NAME = source.readString();
        USER_ID = source.readString();
        PROD_CLS_ID = source.readString();
        PROD_CLS_CODE = source.readString();
        // The boolean travels as an int: writeToParcel writes 1 for true and 0 for false, and any
        // non-zero value reads back as true.
        flag = source.readInt() != 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ORG_ID);
        dest.writeString(ORG_CODE);
        dest.writeString(ORG_NAME);
        dest.writeString(USER_ID);
        dest.writeString(PROD_CLS_ID);
        dest.writeString(PROD_CLS_CODE);
        dest.writeInt(flag ? 1 : 0);
    }
    
    /**
     * The Android framework uses this public static field named CREATOR to rebuild single
     * instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<AppSignResponse> CREATOR = new Creator<AppSignResponse>() {
        
        @Override
        public AppSignResponse[] newArray(int size) {
            return new AppSignResponse[size];
        }
        
        @Override
        public AppSignResponse createFromParcel(Parcel source) {
            return new AppSignResponse(source);
        }
    };
}
