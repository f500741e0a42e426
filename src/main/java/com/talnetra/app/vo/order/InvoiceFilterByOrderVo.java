/*
 * Carries one invoice's basic record, its operation log entries, its product lines and an
 * exchange-progress object. Gson fills them from JSON through the @SerializedName keys, and the
 * object is passed between Android components as a Parcelable. writeToParcel writes invoiceInfo,
 * operationInfoList, invoiceProdInfoList and replaceProgress in that order, and the Parcel
 * constructor reads them back in the same order. A Parcel holds no field names, so both methods
 * must change together.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 封装订单详情里商品列表和详情(用于筛选时的数值)
  */
public class InvoiceFilterByOrderVo implements Parcelable, Serializable{
	@SerializedName("invoiceInfo")
	private InvoiceBasicInfoVo invoiceInfo;
	
	/**
	 * Both lists are initialised at declaration so they are non-null before the Parcel constructor
	 * body runs, because readTypedList fills an existing list rather than returning a new one.
	 */
	@SerializedName("operationInfoList")
	private List<OperationInfo> operationInfoList = new ArrayList<OperationInfo>();
	
	@SerializedName("invoiceProdInfoList")
	private List<InvoiceProdInfoVo> invoiceProdInfoList = new ArrayList<InvoiceProdInfoVo>();
	
	public ExchangeGoodsVo replaceProgress;

	/**
	 * Android looks up this public static field named CREATOR to rebuild instances, and the
	 * creator class calls the package-private Parcel constructor below.
	 */
	public static final Parcelable.Creator<InvoiceFilterByOrderVo> CREATOR = new InvoiceFilterByOrderVoCreator();
	
	public InvoiceFilterByOrderVo(){}
	
	InvoiceFilterByOrderVo(Parcel in) {
		this.invoiceInfo = in.readParcelable(InvoiceBasicInfoVo.class.getClassLoader());
		in.readTypedList(operationInfoList, OperationInfo.CREATOR);
		in.readTypedList(invoiceProdInfoList, InvoiceProdInfoVo.CREATOR);
		replaceProgress = in.readParcelable(ExchangeGoodsVo.class.getClassLoader());
	}

	public InvoiceBasicInfoVo getInvoiceInfo() {
		return invoiceInfo;
	}

	public List<InvoiceProdInfoVo> getInvoiceProdInfoList() {
		return invoiceProdInfoList;
	}

	/** 
	 * 获取 operationInfoList
	 * @return List<OperationInfo>
	 */
	
	public List<OperationInfo> getOperationInfoList() {
		return operationInfoList;
	}
	
	public void setInvoiceInfo(InvoiceBasicInfoVo invoiceInfo) {
		this.invoiceInfo = invoiceInfo;
	}

	public void setInvoiceProdInfoList(List<InvoiceProdInfoVo> invoiceProdInfoList) {
		this.invoiceProdInfoList = invoiceProdInfoList;
	}

	public void setOperationInfoList(List<OperationInfo> operationInfoList) {
		this.operationInfoList = operationInfoList;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable stores the class name along with the data, which is why the constructor
		// passes a class loader to readParcelable.
		dest.writeParcelable(invoiceInfo, 0);
		dest.writeTypedList(operationInfoList);
		dest.writeTypedList(invoiceProdInfoList);
		dest.writeParcelable(replaceProgress, 0);
	}
	
}
