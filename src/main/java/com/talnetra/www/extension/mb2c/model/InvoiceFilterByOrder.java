/*
 * Holds one invoice's basic record together with its operation entries and product lines. Gson
 * fills it from the JSON keys named in the annotations, and it passes between Android components
 * as a Parcelable. writeToParcel stores the basic record, then the operation list, then the
 * product list. The private Parcel constructor reads them back in that same order, using each
 * nested type's own CREATOR.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class InvoiceFilterByOrder implements Parcelable,Serializable {

	@SerializedName("invoiceInfo")
	private InvoiceBasicInfo invoiceInfo;
	@SerializedName("operationInfoList")
	private List<OperationInfo> operationInfoList;
	@SerializedName("invoiceProdInfoList")
	private List<InvoiceProdInfo> invoiceProdInfoList;
	
	public InvoiceBasicInfo getInvoiceInfo() {
		return invoiceInfo;
	}
	
	public void setInvoiceInfo(InvoiceBasicInfo invoiceInfo) {
		this.invoiceInfo = invoiceInfo;
	}
	
	public List<OperationInfo> getOperationInfoList() {
		return operationInfoList;
	}
	
	public void setOperationInfoList(List<OperationInfo> operationInfoList) {
		this.operationInfoList = operationInfoList;
	}
	
	public List<InvoiceProdInfo> getInvoiceProdInfoList() {
		return invoiceProdInfoList;
	}
	
	public void setInvoiceProdInfoList(List<InvoiceProdInfo> invoiceProdInfoList) {
		this.invoiceProdInfoList = invoiceProdInfoList;
	}
	
	/**
	 * Android looks up this static field by name to rebuild instances, and createFromParcel hands
	 * the work to the private constructor.
	 */
	public static final Creator<InvoiceFilterByOrder> CREATOR = new Creator<InvoiceFilterByOrder>() {

		@Override
		public InvoiceFilterByOrder createFromParcel(Parcel source) {
			return new InvoiceFilterByOrder(source);
		}
		@Override
		public InvoiceFilterByOrder[] newArray(int size) {
			return new InvoiceFilterByOrder[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable stores the object's class name before its contents, and readParcelable
		// needs that name to find the class again.
		dest.writeParcelable(invoiceInfo, 0);
		dest.writeTypedList(operationInfoList);
		dest.writeTypedList(invoiceProdInfoList);
	}
	
	public InvoiceFilterByOrder(){
		
	}
	
	private InvoiceFilterByOrder(Parcel in){
		
		invoiceInfo = in.readParcelable(InvoiceBasicInfo.class.getClassLoader());
		// Both lists are created before reading because readTypedList fills a list the caller
		// supplies, so after unparceling these fields are never null, even if they were null when
		// written.
		operationInfoList = new ArrayList<OperationInfo>();
		invoiceProdInfoList = new ArrayList<InvoiceProdInfo>();
		in.readTypedList(operationInfoList, OperationInfo.CREATOR);
		in.readTypedList(invoiceProdInfoList, InvoiceProdInfo.CREATOR);
	}
}
