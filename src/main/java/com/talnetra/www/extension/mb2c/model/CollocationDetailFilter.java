/*
 * Carries one Detail and one ProductCls and can be passed as Serializable or Parcelable.
 * writeToParcel writes the detail and then the product, and the Parcel constructor reached through
 * CREATOR reads them back in that same order.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CollocationDetailFilter implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;
	
	public static final Parcelable.Creator<CollocationDetailFilter> CREATOR = new Creator<CollocationDetailFilter>(){
        @Override
        public CollocationDetailFilter[] newArray(int size) {
            return new CollocationDetailFilter[size];
        }
        @Override
        public CollocationDetailFilter createFromParcel(Parcel source) {
            return new CollocationDetailFilter(source);
        }
	 };
	 
	 public CollocationDetailFilter(){
	 }
	 public CollocationDetailFilter(Parcel source){
		 detailInfo= source.readParcelable(CollocationDetailInfo.class.getClassLoader());
		 proudctList = source.readParcelable(ProductCls.class.getClassLoader());
	 }
	public Detail getDetailInfo() {
		return detailInfo;
	}
	public void setDetailInfo(Detail detailInfo) {
		this.detailInfo = detailInfo;
	}
	private Detail detailInfo;
	public ProductCls getProudctList() {
		return proudctList;
	}
	public void setProudctList(ProductCls proudctList) {
		this.proudctList = proudctList;
	}
	private ProductCls proudctList;

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Keep this order in step with the Parcel constructor; writeParcelable also writes null
		// fields, and they read back as null.
		dest.writeParcelable(detailInfo, 1);
		dest.writeParcelable(proudctList, 1);
	}

}
