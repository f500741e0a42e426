/*
 * Holds one group of commission settlement records: a settlement time, a total, an amount, a
 * year-month, a group number, a display flag and a list of CommissionSettleDetailVo entries. Gson
 * reads these using the keys in the annotations. As a Parcelable it carries seven fields in a
 * fixed order. commissionSettleDetail and fflag are kept only in memory.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WxSettleBalanceFlowFilterVo implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;
	public static final Creator<WxSettleBalanceFlowFilterVo> CREATOR = new Creator<WxSettleBalanceFlowFilterVo>() {
		@Override
		public WxSettleBalanceFlowFilterVo createFromParcel(Parcel in) {
			return new WxSettleBalanceFlowFilterVo(in);
		}

		@Override
		public WxSettleBalanceFlowFilterVo[] newArray(int size) {
			return new WxSettleBalanceFlowFilterVo[size];
		}
	};
	@SerializedName("balancE_TIME")private String balanceTime;		//结算时间；只显示年月
	@SerializedName("totaL_AMOUNT")private double totalAmount;		//佣金余额合计
	private double amount;						//佣金
	/**
	 * No annotation, so Gson reads it from the key yearMonth; amount likewise uses its field name.
	 */
	private String yearMonth;					//分组的年月
	@SerializedName("lisT_NO")private String listNo;					//分组的序号
	/**
	 * Starts as an empty list so the Parcel constructor's readList has a list to append to.
	 */
	@SerializedName("detaiL_LIST")private List<CommissionSettleDetailVo> commissionSettleDetalList=new ArrayList<CommissionSettleDetailVo>();			//返回流水明细列表
	/**
	 * Not parcelled, so it is null after a Parcel round trip.
	 */
	private CommissionSettleDetailVo commissionSettleDetail;		//佣金结算流水明细详细信息
	
	//该流水明细查询参数---start
	@SerializedName("flag")private String hflag; 				//true或false 显示或隐藏金额
	/**
	 * getFlag and setFlag work on this field, while the JSON key flag fills hflag, which is read
	 * with getHflag; this field is not parcelled.
	 */
	private String fflag; 				//true或false 显示或隐藏金额
	//该流水明细查询参数---end
	
	public WxSettleBalanceFlowFilterVo() {

	}
	/**
	 * Reads balanceTime, totalAmount, amount, yearMonth, listNo, hflag, then the list, in the
	 * order writeToParcel writes them.
	 */
	WxSettleBalanceFlowFilterVo(Parcel in) {
		balanceTime=in.readString();
		totalAmount=in.readDouble();
		amount=in.readDouble();
		yearMonth=in.readString();
		listNo=in.readString();
		hflag=in.readString();
		// Appends into the preset empty list, rebuilding each element with
		// CommissionSettleDetailVo's class loader.
		in.readList(commissionSettleDetalList, CommissionSettleDetailVo.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public double getAmount() {
		return amount;
	}
	
	
	public String getBalanceTime() {
		return balanceTime;
	}
	public CommissionSettleDetailVo getCommissionSettleDetail() {
		return commissionSettleDetail;
	}
	

	public List<CommissionSettleDetailVo> getCommissionSettleDetalList() {
		return commissionSettleDetalList;
	}
	
	public String getFlag() {
		return fflag;
	}

	public String getHflag() {
		return hflag;
	}
	public String getListNo() {
		return listNo;
	}
	public double getTotalAmount() {
		return totalAmount;
	}

	public String getYearmonth() {
		return yearMonth;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public void setBalanceTime(String balanceTime) {
		this.balanceTime = balanceTime;
	}
	public void setCommissionSettleDetail(
			CommissionSettleDetailVo commissionSettleDetail) {
		this.commissionSettleDetail = commissionSettleDetail;
	}
	public void setCommissionSettleDetalList(
			List<CommissionSettleDetailVo> commissionSettleDetalList) {
		this.commissionSettleDetalList = commissionSettleDetalList;
	}
	
	public void setFlag(String flag) {
		this.fflag = flag;
	}	
	public void setHflag(String hflag) {
		this.hflag = hflag;
	}
	public void setListNo(String listNo) {
		this.listNo = listNo;
	}
	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}
	public void setYearmonth(String yearMonth) {
		this.yearMonth = yearMonth;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Keep in step with the constructor. The two doubles sit between strings, so a misplaced
		// read would misalign every later value.
		dest.writeString(balanceTime);
		dest.writeDouble(totalAmount);
		dest.writeDouble(amount);
		dest.writeString(yearMonth);
		dest.writeString(listNo);
		dest.writeString(hflag);
		dest.writeList(commissionSettleDetalList);
	}
}
