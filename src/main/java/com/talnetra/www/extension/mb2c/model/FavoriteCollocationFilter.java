/*
 * Represents a favorite entry with a source reference, a count and two nested lists, one of
 * collocation sets and one of products, and moves it between Android components by Parcel or Java
 * serialization. Both list fields start as empty lists at declaration, and the Parcel constructor
 * relies on that because readList adds into an existing list. Equality is decided by id alone.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FavoriteCollocationFilter implements Serializable,Parcelable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Android locates this public static CREATOR by name, and it calls the private Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<FavoriteCollocationFilter> CREATOR = new Parcelable.Creator<FavoriteCollocationFilter>() {
		public FavoriteCollocationFilter[] newArray(int size) {
			return new FavoriteCollocationFilter[size];
		}

		public FavoriteCollocationFilter createFromParcel(Parcel source) {
			return new FavoriteCollocationFilter(source);
		}
	};
	
	
	public FavoriteCollocationFilter() {
		
	}
	
	/**
	 * Instance field initializers run before this body, so collocationList and prodList are
	 * already empty ArrayLists when readList fills them. The class loaders let the Parcel load the
	 * element classes. The read order must match writeToParcel exactly.
	 */
	private FavoriteCollocationFilter(Parcel source){
		id=source.readString();
		createUser=source.readString();
		userId=source.readString();
		soureId=source.readString();
		sourceType=source.readString();
		source.readList(collocationList, WxCollocationSetFilter.class.getClassLoader());
		source.readList(prodList,ProductCls.class.getClassLoader());
		count=source.readInt();
	}
	
	/**
	 * Sets only the id. Because equals compares ids, such an instance matches any filter with the
	 * same id, for example in List.indexOf.
	 */
	public FavoriteCollocationFilter(String _id){
		this.id=_id;
	}
	
	private String id;
	//创建人
	@SerializedName("creatE_USER")
	private String createUser;
	//来源类型
	@SerializedName("sourcE_TYPE")
	private String sourceType;
	
	@SerializedName("userId")
	private String userId;
	//来源id
	@SerializedName("sourcE_ID")
	private String soureId;
	
	@SerializedName("collocationList")
	private List<WxCollocationSetFilter> collocationList = new ArrayList<WxCollocationSetFilter>();
	
	@SerializedName("prodList")
	private List<ProductCls> prodList=new ArrayList<ProductCls>();
	
	/**
	 * Receives the "favoriteCount" key, so the JSON name differs from the field name count.
	 */
	@SerializedName("favoriteCount")
	private int count;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public List<WxCollocationSetFilter> getCollocationList() {
		return collocationList;
	}

	public void setCollocationList(List<WxCollocationSetFilter> collocationList) {
		this.collocationList = collocationList;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(createUser);
		dest.writeString(userId);
		dest.writeString(soureId);
		dest.writeString(sourceType);
		dest.writeList(collocationList);
		dest.writeList(prodList);
		dest.writeInt(count);
	}
	
	@Override
	public boolean equals(Object that) {
		 if (that == this) {
	            return true;
	        }
	        if (that == null) {
	            return false;
	        }
	        if (that instanceof FavoriteCollocationFilter) {
	        	FavoriteCollocationFilter p2 = (FavoriteCollocationFilter) that;
	            return p2.getId().equals(this.id);
	        }
	        return false;
	}

	public List<ProductCls> getProdList() {
		return prodList;
	}

	public void setProdList(List<ProductCls> prodList) {
		this.prodList = prodList;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSoureId() {
		return soureId;
	}

	public void setSoureId(String soureId) {
		this.soureId = soureId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
	
}
