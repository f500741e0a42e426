/*
 * Describes one shared collocation with its ids, memo and share time, plus lists of
 * WxCollocationSetFilter sets and ProductCls products. Gson fills it from the annotated keys, and
 * it can be passed between components as Serializable or Parcelable. writeToParcel and the Parcel
 * constructor must stay in step, and CREATOR is what rebuilds an instance from a parcel.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * JSON maps "prodList" to productCls; the parcel holds six strings in the order id, collocationId,
 * designerId, memberId, memo, shareTime, followed by collocationList and productCls.
 */
public class CollocationSharedFilter implements Serializable,Parcelable {

	private static final long serialVersionUID = 1L;
	/**
	 * Parcelable needs this public static CREATOR; createFromParcel delegates to the Parcel
	 * constructor, and newArray only allocates.
	 */
	public static final Parcelable.Creator<CollocationSharedFilter> CREATOR = new Creator<CollocationSharedFilter>(){
        @Override
        public CollocationSharedFilter[] newArray(int size) {
            return new CollocationSharedFilter[size];
        }
        @Override
        public CollocationSharedFilter createFromParcel(Parcel source) {
            return new CollocationSharedFilter(source);
        }
	 };
	@SerializedName("prodList")
	private List<ProductCls> productCls;
	@SerializedName("collocationList")
	private List<WxCollocationSetFilter> collocationList;
	
	public List<WxCollocationSetFilter> getCollocationList() {
		return collocationList;
	}
	public void setCollocationList(List<WxCollocationSetFilter> collocationList) {
		this.collocationList = collocationList;
	}
	public List<ProductCls> getProductCls() {
		return productCls;
	}
	public void setProductCls(List<ProductCls> productCls) {
		this.productCls = productCls;
	}
	/**
	 * No-arg constructor for Gson and direct use; every field starts null.
	 */
	public CollocationSharedFilter() {
	}
	/**
	 * The six strings and the two lists are read in the order writeToParcel writes them.
	 */
	public CollocationSharedFilter(Parcel source) {
		id=source.readString();
		collocationId=source.readString();
		designerId=source.readString();
		memberId=source.readString();
		memo=source.readString();
		shareTime=source.readString();
		// readArrayList rebuilds what writeList wrote, loading elements with the given class
		// loader; a list written as null reads back as null.
		collocationList = source.readArrayList(WxCollocationSetFilter.class.getClassLoader());
		productCls = source.readArrayList(ProductCls.class.getClassLoader());
	}
	@SerializedName("ID")
	private String id;
	@SerializedName("CollocationId")
	private String collocationId;
	@SerializedName("DesignerId")
	private String designerId;
	@SerializedName("MemberId")
	private String memberId;
	@SerializedName("Memo")
	private String memo;
	@SerializedName("ShareTime")
	private String shareTime;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCollocationId() {
		return collocationId;
	}
	public void setCollocationId(String collocationId) {
		this.collocationId = collocationId;
	}
	public String getDesignerId() {
		return designerId;
	}
	public void setDesignerId(String designerId) {
		this.designerId = designerId;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getShareTime() {
		return shareTime;
	}
	public void setShareTime(String shareTime) {
		this.shareTime = shareTime;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(collocationId);
		dest.writeString(designerId);
		dest.writeString(memberId);
		dest.writeString(memo);
		dest.writeString(shareTime);
		// writeList writes each element with writeValue, so the elements must be types a Parcel
		// can write, such as Parcelable or Serializable objects.
		dest.writeList(collocationList);
		dest.writeList(productCls);

	}
}
