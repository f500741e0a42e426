/*
 * Holds one order as it arrives in JSON and as it is passed between Android components. Gson fills
 * the fields by their @SerializedName keys, or by the field name where no key is given. Getters
 * and setters expose those fields to callers. writeToParcel and the Parcel constructor flatten and
 * rebuild the same fields in one fixed sequence: first the scalar fields, then the six child
 * lists, then judgeStatus, createUser and bonus. CREATOR gives the framework access to the Parcel
 * constructor, and the class also implements Serializable for Java serialization.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.talnetra.app.vo.order.OperationInfoFilterVo;
import com.talnetra.app.vo.order.OrderDetailFilterVo;
import com.talnetra.app.vo.order.PaymentFilterListVo;
import com.talnetra.app.vo.order.PromDisAmountVo;
import com.talnetra.app.vo.order.RefundAppInfo;
import com.talnetra.app.vo.order.RefundAppInfoVo;
import com.talnetra.app.vo.order.RefundGoodsAppInfoVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderFilter implements Parcelable, Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes streams written with the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The six lists start as empty ArrayLists, so their getters return non-null lists until a
	 * setter or Gson assigns another value. The Parcel constructor also depends on these lists,
	 * because readList adds into an existing list.
	 */
	@SerializedName("detailList")
	private List<OrderDetailFilterVo> orderDetailList = new ArrayList<OrderDetailFilterVo>();
	@SerializedName("paymentList")
	private List<PaymentFilterListVo> paymentFilterLists = new ArrayList<PaymentFilterListVo>();
	@SerializedName("operationInfoList")
	private List<OperationInfoFilterVo> operationInfoList = new ArrayList<OperationInfoFilterVo>();
	@SerializedName("refundAppInfoList")
	private List<RefundAppInfo> refundAppInfoList = new ArrayList<RefundAppInfo>();
	@SerializedName("returnInfoList")
	private List<RefundGoodsAppInfoVo> returnInfoList = new ArrayList<RefundGoodsAppInfoVo>();
	@SerializedName("promList")
	private List<PromDisAmountVo> promDiscounts = new ArrayList<PromDisAmountVo>();
	
	private String id;
	/**
	 * The JSON keys use this mixed case exactly as written, so the annotation value, not the field
	 * name, must match the incoming JSON.
	 */
	@SerializedName("accounT_ORIGINAL_CODE")
	private String accountOriginalCode;
	@SerializedName("shoP_CODE")
	private String shopCode;
	@SerializedName("topiC_ID")
	private String topicId;
	private String orderno;
	private int  qty;
	/**
	 * Exposed through getOrderTotalAmount and setOrderTotalAmount; it is a separate value from
	 * orderTotalPrice.
	 */
	private double amount;
	private double orderTotalPrice;
	private String memo;
	private String  type; // 订单类型
	private String source; 
	private String receiver;
	@SerializedName("teL_PHONE")
	private String telPhone;
	private String country ;
	private String province ;
	private String city ;
	private String county ;
	private String street;
	private String address ;
	@SerializedName("posT_CODE")
	private String postCode ;
	@SerializedName("senD_REQUIRE")
	private String sendRequire;
	@SerializedName("selleR_CODE")
	private String  selleRcode;// 销售人员编码
	private int status ; // 订单状态
	private String  remark;
	private String statusName;
	/**
	 * Exposed through getOrderFee and setOrderFee rather than a getter named after the field.
	 */
	private double fee;
	@SerializedName("diS_AMOUNT")
    private double orderDisAmount;
    @SerializedName("paY_FEE")
    private double orderPayFee;

    @SerializedName("invoicE_TITLE")
    private String invoicEtitle;	//发票描述
	@SerializedName("oS_ORDER_NO")
	private String osOrderNo;
	@SerializedName("creatE_DATE")
	private String createDate;
	private String commentStatus;
	private String commentStatusName;
	private String userId;
	@SerializedName("lasT_MODIFIED_DATE")
	private String lasT_MODIFIED_DATE;
	@SerializedName("lasT_MODIFIED_USER")
	private String lastModifiedUser;
	@SerializedName("judgE_STATUS")
	private String judgeStatus;
	@SerializedName("creatE_USER")
	private String createUser;
	/**
	 * Public and without accessors, yet still carried through the Parcel as the last string
	 * written and read.
	 */
	public String bonus;
	
	/**
	 * Gson uses this no-argument constructor, which lets the list field initialisers run; without
	 * it the lists would stay null unless the JSON supplies them.
	 */
	public OrderFilter() {
	}
	
	/**
	 * Rebuilds an order from a Parcel written by writeToParcel. A Parcel carries no field names,
	 * so each read must sit at the same position as its write. Reading a double where an int was
	 * written shifts every later field onto the wrong bytes.
	 */
	public OrderFilter(Parcel source) {
		  id = source.readString();
		  accountOriginalCode = source.readString();
		  shopCode = source.readString();
		  topicId = source.readString();
		  orderno = source.readString();
		  qty = source.readInt();
		  amount = source.readDouble();
		  orderTotalPrice = source.readDouble();
		  memo = source.readString();
		  type = source.readString();
		  // The Parcel parameter named source shadows the field, so this.source is needed; a bare
		  // source here would refer to the Parcel.
		  this.source = source.readString(); 
		  receiver = source.readString();
		  telPhone = source.readString();
		  country = source.readString();
		  province = source.readString();
		  city = source.readString();
		  county = source.readString();
		  street = source.readString();
		  address = source.readString();
		  postCode = source.readString();
		  sendRequire = source.readString();
		  selleRcode = source.readString();
		  status = source.readInt(); 
		  remark = source.readString();
		  statusName = source.readString();
		  fee = source.readDouble();
		  orderDisAmount = source.readDouble();
		  orderPayFee = source.readDouble();
		  invoicEtitle = source.readString();
		  osOrderNo = source.readString();
		  createDate = source.readString();
		  commentStatus = source.readString();
		  commentStatusName = source.readString();
		  userId = source.readString();
		  lasT_MODIFIED_DATE = source.readString();
		  lastModifiedUser = source.readString();
		// readList appends into the list passed in, so it relies on the field initialisers having
		// already created these ArrayLists. The class loader lets the framework resolve the
		// element classes.
		source.readList(orderDetailList, OrderDetailFilterVo.class
				.getClassLoader());
		source.readList(paymentFilterLists, PaymentFilterListVo.class
				.getClassLoader());
		source.readList(operationInfoList, OperationInfoFilterVo.class
				.getClassLoader());
		source.readList(refundAppInfoList, RefundAppInfoVo.class
				.getClassLoader());
		source.readList(returnInfoList, RefundGoodsAppInfoVo.class
				.getClassLoader());
		source.readList(promDiscounts, PromDisAmountVo.class
				.getClassLoader());
		// These three strings come after the lists because writeToParcel also writes them after
		// the lists.
		judgeStatus = source.readString();
		createUser = source.readString();
		bonus = source.readString();
	}
	
	/**
	 * Returns 0 because no file descriptors are written into the Parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	public String getAccountOriginalCode() {
		return accountOriginalCode;
	}
	public String getAddress() {
		return address;
	}
	public String getCity() {
		return city;
	}
	public String getCommentStatus() {
		return commentStatus;
	}
	public String getCommentStatusName() {
		return commentStatusName;
	}
	public String getCountry() {
		return country;
	}
	public String getCounty() {
		return county;
	}
	public String getCreateDate() {
		return createDate;
	}
	
	public String getCreateUser() {
		return createUser;
	}

	public String getId() {
		return id;
	}
	public String getInvoicEtitle() {
		return invoicEtitle;
	}
	public String getJudgeStatus() {
		return judgeStatus;
	}
	public String getLastModifiedDate() {
		return lasT_MODIFIED_DATE;
	}
	public String getLastModifiedUser() {
		return lastModifiedUser;
	}
	public String getMeMo() {
		return memo;
	}
	/**
	 * Returns the live list, not a copy, so a caller that adds or removes items changes this order
	 * directly.
	 */
	public List<OperationInfoFilterVo > getOperaInfoList() {
		return operationInfoList;
	}	
	public List<OrderDetailFilterVo> getOrderDetailList() {
		return orderDetailList;
	}
	public double  getOrderDisAmount() {
		return orderDisAmount;
	}	
	public double  getOrderFee() {
		return fee;
	}
	public String getOrderNo() {
		return orderno;
	}
	public double  getOrderPayFee() {
		return orderPayFee;
	}	
	public int getOrderQty() {
		return qty;
	}
	public String getOrderReceiver() {
		return receiver;
	}
	public String getOrderSource() {
		return source;
	}
	/**
	 * Returns the amount field, which is separate from the orderTotalPrice value returned by
	 * getOrderTotalPrice.
	 */
	public double getOrderTotalAmount() {
		return amount;
	}	
	
	public double getOrderTotalPrice() {
		return orderTotalPrice;
	}

	public String getOrderType() {
		return type;
	}	
	public String getOsOrderNo() {
		return osOrderNo;
	}
	public List<PaymentFilterListVo> getPaymentFilterLists() {
		return paymentFilterLists;
	}

	public String getPostCode() {
		return postCode;
	}

	public List<PromDisAmountVo> getPromDiscounts() {
		return promDiscounts;
	}
	public String getProvince() {
		return province;
	}
	public String getReMark() {
		return remark;
	}
	public List<RefundAppInfo> getRefundAppInfoList(){
		return refundAppInfoList;
	}
	public List<RefundGoodsAppInfoVo> getRefundGoodsAppInfoList(){
		return returnInfoList;
	}
	public String getSelleRcode() {
		return selleRcode;
	}
	public String getSendRequire() {
		return sendRequire;
	}
	
	public String getShopCode() {
		return shopCode;
	}
	public int getStatus() {
		return status;
	}
	public String getStatusName() {
		return statusName;
	}
	public String getStreet() {
		return street;
	}
	public String getTelPhone() {
		return telPhone;
	}
	public String getTopicId() {
		return topicId;
	}
	public String getUserId() {
		return userId;
	}
	public void setAccountOriginalCode(String accountOriginalCode) {
		this.accountOriginalCode = accountOriginalCode;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	public void setCity(String city) {
		this.city = city;
	}

	public void setCommentStatus(String commentStatus) {
		this.commentStatus = commentStatus;
	}
	public void setCommentStatusName(String commentStatusName) {
		this.commentStatusName = commentStatusName;
	}
	
	public void setCountry(String country) {
		this.country = country;
	}	
	public void setCounty(String county) {
		this.county = county;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}	
	public void setId(String id) {
		this.id = id;
	}	
	
	public void setInvoicEtitle(String invoicEtitle) {
		this.invoicEtitle = invoicEtitle;
	}	
	public void setJudgeStatus(String judgeStatus) {
		this.judgeStatus = judgeStatus;
	}
	public void setLastModifiedDate(String lasT_MODIFIED_DATE) {
		this.lasT_MODIFIED_DATE = lasT_MODIFIED_DATE;
	}	

	public void setLastModifiedUser(String lastModifiedUser) {
		this.lastModifiedUser = lastModifiedUser;
	}

	public void setMeMo(String memo){
		this.memo = memo;
	}	
	
	public void setOperaInfoList(List<OperationInfoFilterVo> operationInfoList){
		this.operationInfoList = operationInfoList;
	}
	
	
	/**
	 * The list setters replace the reference. If null is stored, the getter returns null, but a
	 * Parcel round trip yields an empty list, because the constructor reads into the initialised
	 * list.
	 */
	public void setOrderDetailList(List<OrderDetailFilterVo> orderDetailList) {
		this.orderDetailList = orderDetailList;
	}	
	
	public void setOrderDisAmount(double orderDisAmount) {
		this.orderDisAmount = orderDisAmount;
	}	
	
	public void setOrderFee(double fee) {
		this.fee = fee;
	}
	public void setOrderNo(String orderno) {
		this.orderno = orderno;
	}

	
	public void setOrderPayFee(double orderPayFee) {
		this.orderPayFee = orderPayFee;
	}
	public void setOrderQty(int qty) {
		this.qty = qty;
	}
	public void setOrderReceiver(String receiver) {
		this.receiver = receiver;
	}
	public void setOrderSource(String source) {
		this.source = source;
	}	
	public void setOrderTotalAmount(double amount) {
		this.amount = amount;
	}
	public void setOrderTotalPrice(double orderTotalPrice) {
		this.orderTotalPrice = orderTotalPrice;
	}	
	public void setOrderType(String type) {
		this.type = type;
	}
	public void setOsOrderNo(String osOrderNo) {
		this.osOrderNo = osOrderNo;
	}
	
	public void setPaymentFilterLists(List<PaymentFilterListVo> paymentFilterLists) {
		this.paymentFilterLists = paymentFilterLists;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public void setPromDiscounts(List<PromDisAmountVo> promDiscounts) {
		this.promDiscounts = promDiscounts;
	}
	
	public void setProvince(String province) {
		this.province = province;
	}
	public void setReMark(String remark){
		this.remark = remark;
	}
	public void setRefundAppInfoList(List<RefundAppInfo> refundAppInfoList){
		this.refundAppInfoList = refundAppInfoList;
	}

	public void setRefundGoodsAppInfoList(List<RefundGoodsAppInfoVo> returnInfoList){
		this.returnInfoList = returnInfoList;
	}
	
	public void setSelleRcode(String selleRcode) {
	
		this.selleRcode = selleRcode;
	}
	public void setSendRequire(String sendRequire) {
		this.sendRequire = sendRequire;
	}
	public void setShopCode(String shopCode) {
	
		this.shopCode = shopCode;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public void setStreet(String street) {
		this.street = street;
	}
	public void setTelPhone(String telPhone) {
	
		this.telPhone = telPhone;
	}
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}	

	/**
	 * Writes every field in the same order the Parcel constructor reads them. A new field must go
	 * at the same position in both methods.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(accountOriginalCode);
		dest.writeString(shopCode);
		dest.writeString(topicId);
		dest.writeString(orderno);
		dest.writeInt(qty);
		dest.writeDouble(amount);		
		dest.writeDouble(orderTotalPrice);
		dest.writeString(memo);
		dest.writeString(type);
		dest.writeString(source);	
		dest.writeString(receiver);
		dest.writeString(telPhone);
		dest.writeString(country);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(county);
		dest.writeString(street);
		dest.writeString(address);
		dest.writeString(postCode);
		dest.writeString(sendRequire);
		dest.writeString(selleRcode);
		dest.writeInt(status);
		dest.writeString(remark);
		dest.writeString(statusName);
		dest.writeDouble(fee);
		dest.writeDouble(orderDisAmount);
		dest.writeDouble(orderPayFee);	
		dest.writeString(invoicEtitle);
		dest.writeString(osOrderNo);
		dest.writeString(createDate);
		dest.writeString(commentStatus);
		dest.writeString(commentStatusName);
		dest.writeString(userId);
		dest.writeString(lasT_MODIFIED_DATE);	
		dest.writeString(lastModifiedUser);
		// writeList writes each element with its own type tag, so every element must be a type a
		// Parcel can write, such as Parcelable or Serializable, or writing throws.
		dest.writeList(orderDetailList);
		dest.writeList(paymentFilterLists);
		dest.writeList(operationInfoList);
		dest.writeList(refundAppInfoList);
		dest.writeList(returnInfoList);
		dest.writeList(promDiscounts);
		dest.writeString(judgeStatus);
		dest.writeString(createUser);
		dest.writeString(bonus);
	}

	   /**
	    * The framework looks up this public static CREATOR field to rebuild OrderFilter instances,
	    * and arrays of them, from a Parcel.
	    */
	   public static final Parcelable.Creator<OrderFilter> CREATOR = new Creator<OrderFilter>() {

           @Override
           public OrderFilter createFromParcel(Parcel source) {
                   return new OrderFilter(source);
           }

           @Override
           public OrderFilter[] newArray(int size) {
                   return new OrderFilter[size];
           }
   };

 
}
