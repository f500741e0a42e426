/*
 * Holds one claim attached to a user: its id, owning user, claim type, issuer and value, all
 * strings. Gson fills the fields by the listed JSON names. The class can also pass through a
 * Parcel, where the constructor and writeToParcel handle all five fields in one shared order.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserClaimVo implements Parcelable {
	
	@SerializedName("id")
	private String id;			//主键
	@SerializedName("userId")
	private String userId;		//用户ID
	@SerializedName("claimType")
	private String claimType;	//声明类型
	@SerializedName("issuer")
	private String issuer;
	@SerializedName("claimValue")
	private String claimValue;
	
	public UserClaimVo() {
		
	}
	
	/**
	 * Must read id, userId, claimType, issuer and claimValue in that order to mirror
	 * writeToParcel.
	 */
	public UserClaimVo(Parcel parcel) {
		id = parcel.readString();
		userId = parcel.readString();
		claimType = parcel.readString();
		issuer = parcel.readString();
		claimValue = parcel.readString();
	}
	
    @Override  
    public int describeContents()  
    {  
        return 0;  
    }  

    /**
     * Any field added to the class must be written here and read in the Parcel constructor at the
     * same position, or it is lost in transfer.
     */
    @Override  
    public void writeToParcel(Parcel out, int flags)  
    {  
    	out.writeString(id);
    	out.writeString(userId);
    	out.writeString(claimType);
    	out.writeString(issuer);
    	out.writeString(claimValue);
    }  
  
    public static final Parcelable.Creator<UserClaimVo>  
    CREATOR = new Parcelable.Creator<UserClaimVo>()  
    {  
        public UserClaimVo createFromParcel(Parcel in)  
        {  
            return new UserClaimVo(in);  
        }  
  
        @Override  
        public UserClaimVo[] newArray(int size)
        {  
            return new UserClaimVo[size];  
        }  
    };

	public String getClaimType() {
		return claimType;
	}

	public String getClaimValue() {
		return claimValue;
	}

	public String getId() {
		return id;
	}

	public String getIssuer() {
		return issuer;
	}

	public String getUserId() {
		return userId;
	}

	public void setClaimType(String claimType) {
		this.claimType = claimType;
	}

	public void setClaimValue(String claimValue) {
		this.claimValue = claimValue;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
