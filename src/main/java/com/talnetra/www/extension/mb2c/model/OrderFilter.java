/*
 * Holds one order record decoded from JSON by Gson: the buyer address, amounts, status fields, and
 * nested lists of detail lines, payments, operation history, refunds, returns and promotions. Most
 * fields have a plain getter and setter, so the object is filled either by Gson through the
 * SerializedName keys or by hand. For passing between Android components, writeToParcel flattens
 * every field into a Parcel. The Parcel constructor, reached through CREATOR, reads the fields
 * back in the same order.
 */
package com.talnetra.www.extension.mb2c.model;


import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单统计过滤类
 */
public class OrderFilter implements Serializable, Parcelable {

	/**
	 * Version number for Java serialization; a serialized instance only deserializes against a
	 * class declaring the same value.
	 */
	private static final long serialVersionUID = 1L;
	
	private String id;
	/**
	 * Gson matches the annotation value exactly, odd casing included, so the key must be kept as
	 * written; the Java field name never reaches the JSON for annotated fields.
	 */
	@SerializedName(value = "accounT_ORIGINAL_CODE")
	private String accountOriginalCode;
	@SerializedName(value = "shoP_CODE")
	private String shopCode;
	@SerializedName(value = "topiC_ID")
	private String topicId;
	
	private String orderno;
	/**
	 * Exposed through getOrderQty/setOrderQty rather than accessors named after the field.
	 */
	private int qty;
	/**商品总金额**/
	private double amount;
	/**
	 * Kept apart from amount: getOrderTotalAmount returns amount while getOrderTotalPrice returns
	 * this field, and each is parcelled on its own.
	 */
	private double orderTotalPrice;
	private String memo;
	/**订单类型**/
	private String type;
	/**订单来源**/
	private String source;
	/**订单接收者**/
	private String receiver;
	
	@SerializedName(value = "teL_PHONE")
	private String telPhone;
	private String country;
	private String province;
	private String city;
	private String county;
	private String street;
	private String address;
	@SerializedName(value = "posT_CODE")
	private String postCode;
	@SerializedName(value = "senD_REQUIRE")
	private String sendRequire;
	@SerializedName(value = "selleR_CODE")
	private String selleRcode;
	private int status;
	private String remark;
	private String statusName;
	/**
	 * Read and written through getOrderFee/setOrderFee, which document it as freight.
	 */
	private double fee; 
	/**商品优惠金额**/
	@SerializedName(value = "diS_AMOUNT")
	private double orderDisAmount;
	/**支付总金额**/
	@SerializedName(value = "paY_FEE")
	private double orderPayFee;
	@SerializedName(value = "invoicE_TITLE")
	private String invoicEtitle;
	@SerializedName(value = "oS_ORDER_NO")
	private String osOrderNo;	 // 物流单号 
	@SerializedName(value = "creatE_DATE")
	private String createDate;
	
	/**
	 * Starts as an empty list so the Parcel constructor has a list for readList to append into.
	 * Gson builds the object through the no-argument constructor, so a JSON without "detailList"
	 * leaves this list empty rather than null.
	 */
	@SerializedName(value = "detailList")
	private List<OrderDetailFilter> orderDetailList = new ArrayList<OrderDetailFilter>();
	
	@SerializedName(value = "paymentList")
	private List<PaymentFilterList> paymentFilterLists = new ArrayList<PaymentFilterList>();
	
	private String commentStatus; 
	private String commentStatusName; 	
	/**提交用户**/
	private String userId;
	/**上次修改日期**/
	@SerializedName(value = "LAST_MODIFIED_DATE")
	private String lasT_MODIFIED_DATE;
	/**上次修改人**/
	@SerializedName(value = "LAST_MODIFIED_USER")
	private String lastModifiedUser;
	
	/**
	 * The accessors for this list are named getOperaInfoList/setOperaInfoList.
	 */
	@SerializedName(value = "operationInfoList")
	private List<OperationInfoFilter> operationInfoList = new ArrayList<OperationInfoFilter>();		//操作历史记录
	@SerializedName(value = "refundAppInfoList")
	private List<RefundAppInfo> refundAppInfoList = new ArrayList<RefundAppInfo>();					// 退款列表
	/**
	 * Exposed through getRefundGoodsAppInfoList/setRefundGoodsAppInfoList, not accessors named
	 * after the field.
	 */
	@SerializedName(value = "returnInfoList")
	private List<RefundGoodsAppInfo> returnInfoList = new ArrayList<RefundGoodsAppInfo>();				//退货列表

	@SerializedName(value = "promList")
	private List<PromDisAmount> promDiscounts = new ArrayList<PromDisAmount>();

	@SerializedName(value = "judgE_STATUS")
	private String judgeStatus; 
	@SerializedName(value = "creatE_USER")
	private String createUser;
	/**
	 * Public and without accessors, yet still parcelled, as the last value written and read.
	 */
	public String bonus;

	
	
	/**
	 * Used by Gson and by callers building an order by hand. The six lists start empty; every
	 * other field starts at null or zero.
	 */
	public OrderFilter() {
	}
	
	/**
	 * Reads values in exactly the order writeToParcel writes them: strings, the int qty, doubles,
	 * more strings, the int status, three doubles, strings, the six lists, then three strings. Any
	 * added or moved field must change both methods alike. Otherwise every later read shifts, for
	 * example a string read from where qty's int was written.
	 */
	public OrderFilter(Parcel in) {
		this.id = in.readString();
		this.accountOriginalCode = in.readString();
		this.shopCode = in.readString();
		this.topicId = in.readString();
		this.orderno = in.readString();
		this.qty = in.readInt();
		this.amount = in.readDouble();
		this.orderTotalPrice = in.readDouble();
		this.memo = in.readString();
		this.type = in.readString();
		this.source = in.readString();
		this.receiver = in.readString();
		this.telPhone = in.readString();
		this.country = in.readString();
		this.province = in.readString();
		this.city = in.readString();
		this.county = in.readString();
		this.street = in.readString();
		this.address = in.readString();
		this.postCode = in.readString();
		this.sendRequire = in.readString();
		this.selleRcode = in.readString();
		this.status = in.readInt();
		this.remark = in.readString();
		this.statusName = in.readString();
		this.fee = in.readDouble();
		this.orderDisAmount = in.readDouble();
		this.orderPayFee = in.readDouble();
		this.invoicEtitle = in.readString();
		this.osOrderNo = in.readString();
		this.createDate = in.readString();
		this.commentStatus = in.readString();
		this.commentStatusName = in.readString();
		this.userId = in.readString();
		this.lasT_MODIFIED_DATE = in.readString();
		this.lastModifiedUser = in.readString();
		// readList appends to the list made by the field initialiser, which is still empty at this
		// point. The class loader lets Parcelable elements of that type find their CREATOR.
		in.readList(this.orderDetailList, OrderDetailFilter.class.getClassLoader());
		in.readList(this.paymentFilterLists, PaymentFilterList.class.getClassLoader());
		in.readList(this.operationInfoList, OperationInfoFilter.class.getClassLoader());
		in.readList(this.refundAppInfoList, RefundAppInfo.class.getClassLoader());
		in.readList(this.returnInfoList, RefundGoodsAppInfo.class.getClassLoader());
		in.readList(this.promDiscounts, PromDisAmount.class.getClassLoader());
		// These three strings come after the lists because writeToParcel writes them after the
		// lists.
		this.judgeStatus = in.readString();
		this.createUser = in.readString();
		this.bonus = in.readString();
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	/**
	 * Maps to orderno. That field has no SerializedName, so Gson uses the field name itself as the
	 * JSON key unless it is configured with another naming policy.
	 */
	public String getOrderNo() {
		return orderno;
	}

	public void setOrderNo(String orderNo) {
		this.orderno = orderNo;
	}

	public int getOrderQty() {
		return qty;
	}

	public void setOrderQty(int orderQty) {
		this.qty = orderQty;
	}

	/**
	 * Returns amount, the goods total, which is a different value from getOrderTotalPrice.
	 */
	public double getOrderTotalAmount() {
		return amount;
	}

	public void setOrderTotalAmount(double orderTotalAmount) {
		this.amount = orderTotalAmount;
	}

	/**
	 * 运费
	 * @return
	 */
	public double getOrderFee() {
		return fee;
	}

	public void setOrderFee(double orderFee) {
		this.fee = orderFee;
	}


	/**
	 * 订单优惠金额
	 * @return
	 */
	public double getOrderDisAmount() {
		return orderDisAmount;
	}

	public void setOrderDisAmount(double orderDisAmount) {
		this.orderDisAmount = orderDisAmount;
	}


	/**
	 * 订单支付金额
	 * @return
	 */
	public double getOrderPayFee() {
		return orderPayFee;
	}

	public void setOrderPayFee(double orderPayFee) {
		this.orderPayFee = orderPayFee;
	}


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccountOriginalCode() {
		return accountOriginalCode;
	}

	public void setAccountOriginalCode(String accountOriginalCode) {
		this.accountOriginalCode = accountOriginalCode;
	}

	public String getShopCode() {
		return shopCode;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getMeMo() {
		return memo;
	}

	public void setMeMo(String meMo) {
		this.memo = meMo;
	}

	public String getOrderType(){
		return type;
	}
	
	public void setOrderType(String orderType){
		this.type = orderType;
	}
	
	public String getOrderSource(){
		return source;
	}
	
	public void setOrderSource(String orderSource){
		this.source = orderSource;
	}
	
	public String getOrderReceiver(){
		return receiver;
	}
	
	public void setOrderReceiver(String orderReceiver){
		this.receiver = orderReceiver;
	}
	public String getTelPhone() {
		return telPhone;
	}
	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCounty() {
		return county;
	}
	public void setCounty(String county) {
		this.county = county;
	}
	public String getStreet() {
		return street;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPostCode() {
		return postCode;
	}
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}
	public String getSendRequire() {
		return sendRequire;
	}
	public void setSendRequire(String sendRequire) {
		this.sendRequire = sendRequire;
	}
	public String getSelleRcode() {
		return selleRcode;
	}
	public void setSelleRcode(String selleRcode) {
		this.selleRcode = selleRcode;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getReMark() {
		return remark;
	}
	public void setReMark(String reMark) {
		this.remark = reMark;
	}
	public String getStatusName() {
		return statusName;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getInvoicEtitle() {
		return invoicEtitle;
	}

	public void setInvoicEtitle(String invoicEtitle) {
		this.invoicEtitle = invoicEtitle;
	}

	public String getOsOrderNo() {
		return osOrderNo;
	}

	public void setOsOrderNo(String osOrderNo) {
		this.osOrderNo = osOrderNo;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it alter this order and what
	 * writeToParcel later writes.
	 */
	public List<OrderDetailFilter> getOrderDetailList() {
		return orderDetailList;
	}

	/**
	 * The given list is stored as is and becomes the one writeToParcel writes.
	 */
	public void setOrderDetailList(List<OrderDetailFilter> orderDetailList) {
		this.orderDetailList = orderDetailList;
	}

	public List<PaymentFilterList> getPaymentFilterLists() {
		return paymentFilterLists;
	}

	public void setPaymentFilterLists(List<PaymentFilterList> paymentFilterLists) {
		this.paymentFilterLists = paymentFilterLists;
	}


	public String getCommentStatus() {
		return commentStatus;
	}

	public void setCommentStatus(String commentStatus) {
		this.commentStatus = commentStatus;
	}

	public String getCommentStatusName() {
		return commentStatusName;
	}

	public void setCommentStatusName(String commentStatusName) {
		this.commentStatusName = commentStatusName;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLastModifiedDate() {
		return lasT_MODIFIED_DATE;
	}
	/**
	 * 上次修改日期
	 * @param lastModifiedDate
	 */
	public void setLastModifiedDate(String lastModifiedDate) {
		this.lasT_MODIFIED_DATE = lastModifiedDate;
	}

	public String getLastModifiedUser() {
		return lastModifiedUser;
	}
	/**
	 * 上次修改用户
	 * @param lastModifiedUser
	 */
	public void setLastModifiedUser(String lastModifiedUser) {
		this.lastModifiedUser = lastModifiedUser;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// flags is not consulted; every field is written each time, and writeString accepts null,
		// which readString returns as null.
		dest.writeString(this.id);
		dest.writeString(this.accountOriginalCode);
		dest.writeString(this.shopCode);
		dest.writeString(this.topicId);
		dest.writeString(this.orderno);
		dest.writeInt(this.qty);
		dest.writeDouble(this.amount);
		dest.writeDouble(this.orderTotalPrice);
		dest.writeString(this.memo);
		dest.writeString(this.type);
		dest.writeString(this.source);
		dest.writeString(this.receiver);
		dest.writeString(this.telPhone);
		dest.writeString(this.country);
		dest.writeString(this.province);
		dest.writeString(this.city);
		dest.writeString(this.county);
		dest.writeString(this.street);
		dest.writeString(this.address);
		dest.writeString(this.postCode);
		dest.writeString(this.sendRequire);
		dest.writeString(this.selleRcode);
		dest.writeInt(this.status);
		dest.writeString(this.remark);
		dest.writeString(this.statusName);
		dest.writeDouble(this.fee);
		dest.writeDouble(this.orderDisAmount);
		dest.writeDouble(this.orderPayFee);
		dest.writeString(this.invoicEtitle);
		dest.writeString(this.osOrderNo);
		dest.writeString(this.createDate);
		dest.writeString(this.commentStatus);
		dest.writeString(this.commentStatusName);
		dest.writeString(this.userId);
		dest.writeString(this.lasT_MODIFIED_DATE);
		dest.writeString(this.lastModifiedUser);
		// writeList stores each element through writeValue, so elements must be of a type Parcel
		// can hold, such as Parcelable or Serializable.
		dest.writeList(this.orderDetailList);
		dest.writeList(this.paymentFilterLists);
		dest.writeList(this.operationInfoList);
		dest.writeList(this.refundAppInfoList);
		dest.writeList(this.returnInfoList);
		dest.writeList(this.promDiscounts);
		dest.writeString(this.judgeStatus);
		dest.writeString(this.createUser);
		dest.writeString(this.bonus);
	}

	/**
	 * Android uses CREATOR to rebuild instances and typed arrays; createFromParcel delegates to
	 * the Parcel constructor.
	 */
	public static final Parcelable.Creator<OrderFilter> CREATOR = new Parcelable.Creator<OrderFilter>(){

		@Override
		public OrderFilter[] newArray(int size) {
			return new OrderFilter[size];
		}

		@Override
		public OrderFilter createFromParcel(Parcel source) {
			return new OrderFilter(source);
		}
	};

	public List<OperationInfoFilter> getOperaInfoList() {
		return operationInfoList;
	}

	public void setOperaInfoList(List<OperationInfoFilter> operaInfoList) {
		this.operationInfoList = operaInfoList;
	}

	public List<RefundAppInfo> getRefundAppInfoList() {
		return refundAppInfoList;
	}

	public void setRefundAppInfoList(List<RefundAppInfo> refundAppInfoList) {
		this.refundAppInfoList = refundAppInfoList;
	}

	public List<RefundGoodsAppInfo> getRefundGoodsAppInfoList() {
		return returnInfoList;
	}

	public void setRefundGoodsAppInfoList(List<RefundGoodsAppInfo> refundGoodsAppInfoList) {
		this.returnInfoList = refundGoodsAppInfoList;
	}

	public List<PromDisAmount> getPromDiscounts() {
		return promDiscounts;
	}

	public void setPromDiscounts(List<PromDisAmount> promDiscounts) {
		this.promDiscounts = promDiscounts;
	}

	public String getJudgeStatus() {
		return judgeStatus;
	}

	public void setJudgeStatus(String judgeStatus) {
		this.judgeStatus = judgeStatus;
	}

	/**订单总价**/
	public double getOrderTotalPrice() {
		return orderTotalPrice;
	}

	public void setOrderTotalPrice(double orderTotalPrice) {
		this.orderTotalPrice = orderTotalPrice;
	}
	
	
	
}
