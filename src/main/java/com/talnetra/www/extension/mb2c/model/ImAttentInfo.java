/*
 * Pairs two identifier strings, ldap_uid and fafa_jid, so they can be passed between Android
 * components by Parcel or Java serialization; the Parcel constructor reads them back in the order
 * writeToParcel writes them.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ImAttentInfo implements Serializable,Parcelable{

	/**
	 * A fixed version id, so serialized instances stay readable as long as the field layout
	 * remains compatible.
	 */
	private static final long serialVersionUID = -5255175947387516664L;
	
	public static final Parcelable.Creator<ImAttentInfo> CREATOR = new Parcelable.Creator<ImAttentInfo>() {
		public ImAttentInfo[] newArray(int size) {
			return new ImAttentInfo[size];
		}

		public ImAttentInfo createFromParcel(Parcel source) {
			return new ImAttentInfo(source);
		}

	};
	
	private String ldap_uid;
	
	private String fafa_jid;

	public ImAttentInfo(){
		
	}
	
	public ImAttentInfo(Parcel source){
		ldap_uid=source.readString();
		fafa_jid=source.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ldap_uid);
		dest.writeString(fafa_jid);
	}

	public String getLdap_uid() {
		return ldap_uid;
	}

	public void setLdap_uid(String ldap_uid) {
		this.ldap_uid = ldap_uid;
	}

	public String getFafa_jid() {
		return fafa_jid;
	}

	public void setFafa_jid(String fafa_jid) {
		this.fafa_jid = fafa_jid;
	}

	
}
