/*
 * Holds one group of balance records: a total, a settlement time, a display flag, a group number
 * and a list of WxSellerBalanceFilterVo entries. Gson fills these from the keys in their
 * annotations. The class also travels as a Parcelable, and its constructor reads fields in the
 * same order that writeToParcel writes them. Only five fields go through the Parcel;
 * wxSellerBalanceFilter and fflag stay in memory.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WxSellerBalanceFilterTotalVo implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;
	public static final Creator<WxSellerBalanceFilterTotalVo> CREATOR = new Creator<WxSellerBalanceFilterTotalVo>() {
		@Override
		public WxSellerBalanceFilterTotalVo createFromParcel(Parcel in) {
			return new WxSellerBalanceFilterTotalVo(in);
		}

		@Override
		public WxSellerBalanceFilterTotalVo[] newArray(int size) {
			return new WxSellerBalanceFilterTotalVo[size];
		}
	};
	@SerializedName("totaL_AMOUNT") private double totalAmount;			//我的余额
	@SerializedName("balancE_TIME") private String balanceTime;			//结算时间
	@SerializedName("flag")private String hFlag; 							//是否显示金额
	@SerializedName("lisT_NO") private String listNo; 			//分组的序号
	/**
	 * Starts as an empty list so the Parcel constructor's readList has a list to fill; Gson
	 * replaces it when the key is present.
	 */
	@SerializedName("detaiL_LIST")private List<WxSellerBalanceFilterVo> wxSellerBalanceList=new ArrayList<WxSellerBalanceFilterVo>(); //余额资金流水明细列表
	/**
	 * Not written to or read from the Parcel, so it is null on an instance rebuilt from one.
	 */
	private WxSellerBalanceFilterVo wxSellerBalanceFilter;			//余额资金流水明细详细信息
	
	/**
	 * getFlag and setFlag use this field, not hFlag. It has no annotation, so the JSON flag value
	 * lands in hFlag and is read with gethFlag.
	 */
	private String fflag; //true或false 显示或隐藏金额
	
	public WxSellerBalanceFilterTotalVo() {

	}
	/**
	 * Reads totalAmount, balanceTime, hFlag, listNo, then the list, in the order writeToParcel
	 * writes them; changing one side alone shifts every later read.
	 */
	WxSellerBalanceFilterTotalVo(Parcel in) {
		totalAmount = in.readDouble();
		balanceTime = in.readString();
		hFlag = in.readString();
		listNo = in.readString();
		// readList appends to the existing list and uses WxSellerBalanceFilterVo's class loader to
		// rebuild each element.
		in.readList(wxSellerBalanceList, WxSellerBalanceFilterVo.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public String getBalanceTime() {
		return balanceTime;
	}


	public String getFlag() {
		return fflag;
	}
	public String getListNo() {
		return listNo;
	}
	public double getTotalAmount() {
		return totalAmount;
	}

	public WxSellerBalanceFilterVo getWxSellerBalanceFilter() {
		return wxSellerBalanceFilter;
	}

	public List<WxSellerBalanceFilterVo> getWxSellerBalanceList() {
		return wxSellerBalanceList;
	}

	public String gethFlag() {
		return hFlag;
	}
	public void setBalanceTime(String balanceTime) {
		this.balanceTime = balanceTime;
	}
	public void setFlag(String flag) {
		this.fflag = flag;
	}
	public void setListNo(String listNo) {
		this.listNo = listNo;
	}
	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setWxSellerBalanceFilter(
			WxSellerBalanceFilterVo wxSellerBalanceFilter) {
		this.wxSellerBalanceFilter = wxSellerBalanceFilter;
	}

	public void setWxSellerBalanceList(
			List<WxSellerBalanceFilterVo> wxSellerBalanceList) {
		this.wxSellerBalanceList = wxSellerBalanceList;
	}

	public void sethFlag(String hFlag) {
		this.hFlag = hFlag;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(totalAmount);
		dest.writeString(balanceTime);
		dest.writeString(hFlag);
		dest.writeString(listNo);
		// Each element is a WxSellerBalanceFilterVo and is written through its own writeToParcel,
		// including its nested record.
		dest.writeList(wxSellerBalanceList);
	}
}
