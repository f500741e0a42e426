/*
 * Bundles a cart's ShoppingCartInfo with its ProductList so both move together, by Java
 * serialization or as a Parcel. Each part is written as a nested Parcelable, cart first, and read
 * back in the same order with its own class loader. A null part is written as null and comes back
 * null.
 */
package com.talnetra.www.extension.mb2c.model;


import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ShoppingCartFilter implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;
    /**
     * 购物车信息
     */
    private ShoppingCartInfo cartInfo;
    /**
     * 商品集合
     */
    private ProductList proudctList;

    public ShoppingCartFilter() {

    }

    public ShoppingCartFilter(Parcel source){
    	cartInfo = (ShoppingCartInfo) source.readParcelable(ShoppingCartInfo.class.getClassLoader());
    	proudctList = (ProductList) source.readParcelable(ProductList.class.getClassLoader());
    }

    public ShoppingCartInfo getCartInfo() {
        return cartInfo;
    }

    public void setCartInfo(ShoppingCartInfo cartInfo) {
        this.cartInfo = cartInfo;
    }

    public ProductList getProudctList() {
        return proudctList;
    }

    public void setProudctList(ProductList proudctList) {
        this.proudctList = proudctList;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The flag is passed on to each nested object's writeToParcel; the order of these two
		// writes must match the constructor's reads.
		dest.writeParcelable(cartInfo, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
		dest.writeParcelable(proudctList, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
	}
	
	public static final Parcelable.Creator<ShoppingCartFilter> CREATOR = new Parcelable.Creator<ShoppingCartFilter>() {
		
		@Override
		public ShoppingCartFilter[] newArray(int size) {
			return new ShoppingCartFilter[size];
		}
		
		@Override
		public ShoppingCartFilter createFromParcel(Parcel source) {
			return new ShoppingCartFilter(source);
		}
	};
}
