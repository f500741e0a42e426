/*
 * Groups the data for one settlement's flow detail: a user id, a seller detail id and a super
 * seller id. It also holds a list of OperationInfoFilterVo and a list of WxSellerBalanceFilterVo.
 * Gson fills it using the annotated keys. As a Parcelable it writes the three strings and then the
 * two lists, and its constructor reads them back in that order.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.talnetra.app.vo.order.OperationInfoFilterVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WxSettleBalanceFlowDetailFilterVo implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;
	public static final Creator<WxSettleBalanceFlowDetailFilterVo> CREATOR = new Creator<WxSettleBalanceFlowDetailFilterVo>() {
		@Override
		public WxSettleBalanceFlowDetailFilterVo createFromParcel(Parcel in) {
			return new WxSettleBalanceFlowDetailFilterVo(in);
		}

		@Override
		public WxSettleBalanceFlowDetailFilterVo[] newArray(int size) {
			return new WxSettleBalanceFlowDetailFilterVo[size];
		}
	};
	/**
	 * Both lists start empty so the Parcel constructor's readList calls have lists to append to;
	 * Gson replaces them when their keys are present.
	 */
	@SerializedName("operationInfoList")private List<OperationInfoFilterVo> operationInfoList=new ArrayList<OperationInfoFilterVo>();						//订单明细
	/**
	 * Named orderBalanceList in code but read from the JSON key balanceFlowList.
	 */
	@SerializedName("balanceFlowList")private List<WxSellerBalanceFilterVo> orderBalanceList=new ArrayList<WxSellerBalanceFilterVo>();						//申请余额餐聚餐流水明细
	/**
	 * No annotation, so Gson uses the key userid.
	 */
	private String userid;
	@SerializedName("selleR_DTL_ID")private String sellerDtlId;		//零售商 DTLID  服务店为第一个零售商的dtlid
	@SerializedName("supeR_SELLER_ID")private String superSellerId;		//服务店 ID  服务店不存在为dtlid
	
	public WxSettleBalanceFlowDetailFilterVo() {

	}
	/**
	 * Reads sellerDtlId, superSellerId, userid, then the operation list and the balance list,
	 * matching writeToParcel rather than the declaration order.
	 */
	WxSettleBalanceFlowDetailFilterVo(Parcel in) {
		sellerDtlId=in.readString();
		superSellerId=in.readString();
		userid=in.readString();
		in.readList(operationInfoList, OperationInfoFilterVo.class.getClassLoader());
		// Each balance element is rebuilt through WxSellerBalanceFilterVo's CREATOR using that
		// class's loader, nested record included.
		in.readList(orderBalanceList, WxSellerBalanceFilterVo.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public List<OperationInfoFilterVo> getOperationInfoList() {
		return operationInfoList;
	}
	public List<WxSellerBalanceFilterVo> getOrderBalanceList() {
		return orderBalanceList;
	}
	public String getSellerDtlId() {
		return sellerDtlId;
		
	}
	public String getSuperSellerId() {
		return superSellerId;
	}
	public String getUserid() {
		return userid;
	}
	public void setOperationInfoList(List<OperationInfoFilterVo> operationInfoList) {
		this.operationInfoList = operationInfoList;
	}
	public void setOrderBalanceList(List<WxSellerBalanceFilterVo> orderBalanceList) {
		this.orderBalanceList = orderBalanceList;
	}
	public void setSellerDtlId(String sellerDtlId) {
		this.sellerDtlId = sellerDtlId;
	}
	public void setSuperSellerId(String superSellerId) {
		this.superSellerId = superSellerId;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sellerDtlId);
		dest.writeString(superSellerId);
		dest.writeString(userid);
		dest.writeList(operationInfoList);
		dest.writeList(orderBalanceList);
	}
}
