/*
 * Groups a refund's product lines, its return shipments and a RefundGoodsAppInfoVo record into one
 * object that Gson fills and Android passes as a Parcel. Both lists start empty rather than null.
 * The Parcel constructor relies on that, because it appends the unparcelled elements into them.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RefundGoodsDetailInfoVo implements Parcelable,Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * If the JSON lacks this key, the empty list from the initializer stays; an explicit JSON null
	 * replaces it with null.
	 */
	@SerializedName("prodList")
	private List<RefunProdtlVo> prodList = new ArrayList<RefunProdtlVo>();//售后明细信息
	@SerializedName("returnRetailList")
	private List<ReturnRetailVo> returnRetailList = new ArrayList<ReturnRetailVo>();//退货信息
	@SerializedName("orderReturnInfo")
	private RefundGoodsAppInfoVo orderReturnInfo;
	
	public RefundGoodsAppInfoVo getOrderReturnInfo() {
		return orderReturnInfo;
	}
	public List<RefunProdtlVo> getProdList() {
		return prodList;
	}
	public List<ReturnRetailVo> getReturnRetailList() {
		return returnRetailList;
	}
	public void setOrderReturnInfo(RefundGoodsAppInfoVo orderReturnInfo) {
		this.orderReturnInfo = orderReturnInfo;
	}
	public void setProdList(List<RefunProdtlVo> prodList) {
		this.prodList = prodList;
	}
	public void setReturnRetailList(List<ReturnRetailVo> returnRetailList) {
		this.returnRetailList = returnRetailList;
	}

	public RefundGoodsDetailInfoVo() {
		super();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written as the info record, then the product list, then the retail list; the constructor
		// reads in this same order.
		dest.writeParcelable(orderReturnInfo, 1);
		dest.writeList(prodList);
		dest.writeList(returnRetailList);
	}
	
	RefundGoodsDetailInfoVo(Parcel in){
		orderReturnInfo = in.readParcelable(RefundGoodsAppInfoVo.class.getClassLoader());
		// readList appends into the list the field initializer already created and needs the
		// element class's loader to rebuild each parcelled element.
		in.readList(prodList, RefunProdtlVo.class.getClassLoader());
		in.readList(returnRetailList, ReturnRetailVo.class.getClassLoader());
	}

	public static final Parcelable.Creator<RefundGoodsDetailInfoVo> CREATOR = new RefundGoodsDetailInfoVoCreator();
}
