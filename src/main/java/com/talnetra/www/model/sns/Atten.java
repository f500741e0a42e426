/*
 * Holds an account identity (login account plus open id), copied from a Staff or StaffFull or
 * given directly, and parcels the two strings in a fixed order. Equality depends on loginAccount
 * alone, so two instances with the same account but different openId count as equal.
 */
package com.talnetra.www.model.sns;

import android.os.Parcel;
import android.os.Parcelable;

public class Atten  implements Parcelable {
    private String loginAccount;
    private String openId;
    public Atten() {
    }
    public Atten(StaffFull staffObj){
        this.loginAccount = staffObj.getLoginAccount();
        this.openId = staffObj.getOpenId();
    }
    
    public Atten(Staff staffObj){
        this.loginAccount = staffObj.getLoginAccount();
        this.openId = staffObj.getOpenId();
    }
    
    /**
     * Only the account is set here; openId stays null until setOpenId is called.
     */
    public Atten(String loginAccount) {
        this.loginAccount = loginAccount;
    }
    
    /**
     * Must read loginAccount then openId, matching writeToParcel; swapping either side swaps the
     * two values.
     */
    public Atten(Parcel source) {
        loginAccount = source.readString();
        openId = source.readString();
    }
    
    public String getLoginAccount() {
        return loginAccount;
    }
    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }
    
    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
        dest.writeString(loginAccount);
        dest.writeString(openId);
        
    }
    public static final Parcelable.Creator<Atten> CREATOR = new Parcelable.Creator<Atten>() {
        @Override
        public Atten[] newArray(int size) {
            return new Atten[size];
        }
        
        @Override
        public Atten createFromParcel(Parcel source) {
            return new Atten(source);
        }
    };
    @Override
    public boolean equals(Object o){
        if(this == o)  
            return true;  
        else if (o != null && o instanceof Atten ){
            return loginAccount.equals(((Atten)o).getLoginAccount());
        }else{
            return false;
        }
    }
}
