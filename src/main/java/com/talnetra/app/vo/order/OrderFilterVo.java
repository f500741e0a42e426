/*
 * Holds one order as the server returns it: buyer and shop codes, amounts and fees, the delivery
 * address, status and comment fields, and nested lists of detail lines, payments, operations,
 * refunds, returns, promotions and deliveries. Gson fills the private fields through their
 * @SerializedName keys, or through the field name where there is none. Getters and setters expose
 * the fields under names that sometimes differ from the fields. To pass between Android
 * components, the object writes itself to a Parcel in writeToParcel and is rebuilt by the Parcel
 * constructor, which OrderFilterVoCreator calls through CREATOR. Both sides must list the same
 * fields in the same order with the same types.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单vo
 */

public class OrderFilterVo implements Parcelable, Serializable {

    /**
     * Pinned so the class's serialized form keeps one version id; a stream whose id differs from
     * this value fails to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * delivery_num and time are never written to the parcel, so an object rebuilt from a parcel
     * has them as null and 0 whatever the sender held; Gson still fills them by field name.
     */
    public String delivery_num;
    public long time;

    /**
     * bonus does go through the parcel, written after createUser and before the delivery list.
     */
    public String bonus;

    /**
     * Android reads this public static field named CREATOR when unparceling; OrderFilterVoCreator
     * turns each parcel into an object through the Parcel constructor below.
     */
    public static final android.os.Parcelable.Creator<OrderFilterVo> CREATOR = new OrderFilterVoCreator();

    /**
     * Gson uses a no-argument constructor when one exists, so the list fields start as empty
     * ArrayLists and stay non-null for any list key missing from the JSON.
     */
    public OrderFilterVo() {
    }

    /**
     * Parcel data carries no field names, only values in sequence, so each read here mirrors
     * writeToParcel one for one. Reading a field out of turn or with another type, say readString
     * where writeInt was used, shifts or corrupts every value after it. A new field needs a read
     * and a write at the same position.
     */
    public OrderFilterVo(Parcel parcel) {
        id = parcel.readString();
        accountOriginalCode = parcel.readString();
        shopCode = parcel.readString();
        topicId = parcel.readString();
        orderno = parcel.readString();
        // qty and status are read with readInt and the money fields with readDouble, matching the
        // writeInt and writeDouble calls on the write side.
        qty = parcel.readInt();
        amount = parcel.readDouble();
        orderTotalPrice = parcel.readDouble();
        memo = parcel.readString();
        type = parcel.readString();
        source = parcel.readString();
        receiver = parcel.readString();
        telPhone = parcel.readString();
        country = parcel.readString();
        province = parcel.readString();
        city = parcel.readString();
        county = parcel.readString();
        street = parcel.readString();
        address = parcel.readString();
        postCode = parcel.readString();
        sendRequire = parcel.readString();
        selleRcode = parcel.readString();
        status = parcel.readInt();
        remark = parcel.readString();
        statusName = parcel.readString();
        fee = parcel.readDouble();
        orderDisAmount = parcel.readDouble();
        orderPayFee = parcel.readDouble();
        invoicEtitle = parcel.readString();
        osOrderNo = parcel.readString();
        createDate = parcel.readString();
        commentStatus = parcel.readString();
        commentStatusName = parcel.readString();
        userId = parcel.readString();
        lasT_MODIFIED_DATE = parcel.readString();
        lastModifiedUser = parcel.readString();
        // readList adds elements into the list it is given, so it relies on the field
        // initializers, which Java runs before this constructor body even though the fields are
        // declared further down. Each class loader lets the element type be found when the
        // elements are recreated.
        parcel.readList(orderDetailList, OrderDetailFilterVo.class.getClassLoader());
        parcel.readList(paymentFilterLists, PaymentFilterListVo.class.getClassLoader());
        parcel.readList(operationInfoList, OperationInfoFilterVo.class.getClassLoader());
        parcel.readList(refundAppInfoList, RefundAppInfoVo.class.getClassLoader());
        parcel.readList(returnInfoList, RefundGoodsAppInfoVo.class.getClassLoader());
        parcel.readList(promDiscounts, PromDisAmountVo.class.getClassLoader());
        judgeStatus = parcel.readString();
        createUser = parcel.readString();
        bonus = parcel.readString();
        parcel.readList(delivery, InvoiceFilterByOrderVo.class.getClassLoader());
        delivery_shipped_num = parcel.readString();
        // delivery_shipped is read last, matching the final writeStringList; isExspand, time and
        // delivery_num are not read and keep their defaults.
        parcel.readStringList(delivery_shipped);
    }

    /**
     * Not parceled, so it is false on any object rebuilt from a parcel.
     */
    public boolean isExspand;

    private String id;

    /**
     * 买手账号原始code
     */
    @SerializedName("accounT_ORIGINAL_CODE")
    private String accountOriginalCode;

    /**
     * 买手店铺CODE
     */
    @SerializedName("shoP_CODE")
    private String shopCode;

    /**
     * 关联的topicID
     */
    @SerializedName("topiC_ID")
    private String topicId;

    /**
     * 订单编号
     */
    private String orderno;

    /**
     * 产品总数量
     */
    private int qty;

    /**
     * 商品列表价格总金额（实际支付金额）
     */
    private double amount;

    /**
     * 订单实际付款总额=金额+满返+满减等
     * （parent_order中的order_total_amount）
     */
    private double orderTotalPrice;

    /**
     * 订单备注
     */
    private String memo;

    /**
     * 订单类型 typecodes（ORDER_TYPE）
     */
    private String type;

    /**
     * 订单来源 typecodes（ORDER_SOURCE）
     */
    private String source;

    /**
     * 收件人
     */
    private String receiver;

    /**
     * 固定电话/手机
     */
    @SerializedName("teL_PHONE")
    private String telPhone;

    /**
     * 国家
     */
    private String country;

    /**
     * 省份
     */
    private String province;

    /**
     * 城市
     */
    private String city;

    /**
     * 区县
     */
    private String county;

    /**
     * 街道
     */
    private String street;

    /**
     * 详细地址
     */
    private String address;

    /**
     * 邮编
     */
    @SerializedName("posT_CODE")
    private String postCode;

    /**
     * 送货要求 typecodes（SEND_REQUIRE）
     */
    @SerializedName("senD_REQUIRE")
    private String sendRequire;

    /**
     * 所属卖手
     */
    @SerializedName("selleR_CODE")
    private String selleRcode;

    /**
     * 订单状态 typecodes（ORDER_STATUS）
     */
    private int status;

    /**
     * 订单状态备注
     */
    private String remark;

    /**
     * 状态名称
     */
    private String statusName;

    /**
     * 总运费
     */
    private double fee;

    /**
     * 订单优惠金额
     */
    @SerializedName("diS_AMOUNT")
    private double orderDisAmount;

    /**
     * 支付手续费
     */
    @SerializedName("paY_FEE")
    private double orderPayFee;

    /**
     * 发票抬头
     */
    @SerializedName("invoicE_TITLE")
    private String invoicEtitle;

    /**
     * 店铺订单号
     */
    @SerializedName("oS_ORDER_NO")
    private String osOrderNo;

    /**
     * 创建日期
     */
    @SerializedName("creatE_DATE")
    private String createDate;

    /**
     * 评论状态ID
     */
    private String commentStatus;

    /**
     * 评论状态名称
     */
    private String commentStatusName;

    /**
     * 用户Code
     */
    private String userId;

    /**
     * 最后修改日期
     */
    @SerializedName("LAST_MODIFIED_DATE")
    private String lasT_MODIFIED_DATE;

    /**
     * 最后修改人
     */
    @SerializedName("LAST_MODIFIED_USER")
    private String lastModifiedUser;

    /**
     * 订单明细
     */
    @SerializedName("detailList")
    private List<OrderDetailFilterVo> orderDetailList = new ArrayList<OrderDetailFilterVo>();

    /**
     * 支付订单商品列表
     */
    @SerializedName("paymentList")
    private List<PaymentFilterListVo> paymentFilterLists = new ArrayList<PaymentFilterListVo>();

    /**
     * 操作信息列表
     */
    @SerializedName("operationInfoList")
    private List<OperationInfoFilterVo> operationInfoList = new ArrayList<OperationInfoFilterVo>();

    /**
     * 退款记录列表
     */
    @SerializedName("refundAppInfoList")
    private List<RefundAppInfoVo> refundAppInfoList = new ArrayList<RefundAppInfoVo>();

    /**
     * 退货记录表
     */
    @SerializedName("returnInfoList")
    private List<RefundGoodsAppInfoVo> returnInfoList = new ArrayList<RefundGoodsAppInfoVo>();

    /**
     * 订单优惠列表
     */
    @SerializedName("promList")
    private List<PromDisAmountVo> promDiscounts = new ArrayList<PromDisAmountVo>();

    /**
     * judgeStatus and createUser are parceled right after the promotion list, in this order.
     */
    @SerializedName("judgeStatus")
    private String judgeStatus;

    @SerializedName("creatE_USER")
    private String createUser;

    /**
     * These public delivery fields are parceled at the end: the delivery list, then
     * delivery_shipped_num as a string, then delivery_shipped through writeStringList.
     */
    public String delivery_shipped_num;
    /**
     * Created non-null here so the Parcel constructor's readList and readStringList have lists to
     * fill.
     */
    public List<InvoiceFilterByOrderVo> delivery = new ArrayList<InvoiceFilterByOrderVo>();
    public List<String> delivery_shipped = new ArrayList<String>();

    public String getJudgeStatus() {
        return judgeStatus;
    }

    public void setJudgeStatus(String judgeStatus) {
        this.judgeStatus = judgeStatus;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getAccountOriginalCode() {
        return accountOriginalCode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getOrderNo() {
        return orderno;
    }

    public int getOrderQty() {
        return qty;
    }

    /**
     * Returns amount, the goods list total, not orderTotalPrice; getOrderTotalPrice further down
     * returns that one, and the two are separate values filled and parceled independently.
     */
    public double getOrderTotalAmount() {
        return amount;
    }

    public String getMeMo() {
        return memo;
    }

    public String getOrderType() {
        return type;
    }

    public String getOrderSource() {
        return source;
    }

    public String getOrderReceiver() {
        return receiver;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getSendRequire() {
        return sendRequire;
    }

    public String getSelleRcode() {
        return selleRcode;
    }

    public int getStatus() {
        return status;
    }

    public String getReMark() {
        return remark;
    }

    public String getStatusName() {
        return statusName;
    }

    /**
     * Reads the field fee, filled from the JSON key fee.
     */
    public double getOrderFee() {
        return fee;
    }

    public double getOrderDisAmount() {
        return orderDisAmount;
    }

    public double getOrderPayFee() {
        return orderPayFee;
    }

    public String getInvoicEtitle() {
        return invoicEtitle;
    }

    public String getOsOrderNo() {
        return osOrderNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCommentStatus() {
        return commentStatus;
    }

    public String getCommentStatusName() {
        return commentStatusName;
    }

    public String getUserId() {
        return userId;
    }

    public String getLastModifiedDate() {
        return lasT_MODIFIED_DATE;
    }

    public String getLastModifiedUser() {
        return lastModifiedUser;
    }

    public String getId() {
        return id;
    }

    /**
     * The list getters hand back the held list itself, so a caller that adds or removes elements
     * changes this object and what writeToParcel later writes.
     */
    public List<OrderDetailFilterVo> getOrderDetailList() {
        return orderDetailList;
    }

    public List<PaymentFilterListVo> getPaymentFilterLists() {
        return paymentFilterLists;
    }

    /**
     * Backed by operationInfoList, filled from the JSON key operationInfoList.
     */
    public List<OperationInfoFilterVo> getOperaInfoList() {
        return operationInfoList;
    }

    public List<RefundAppInfoVo> getRefundAppInfoList() {
        return refundAppInfoList;
    }

    /**
     * Backed by returnInfoList, filled from the JSON key returnInfoList.
     */
    public List<RefundGoodsAppInfoVo> getRefundGoodsAppInfoList() {
        return returnInfoList;
    }

    public List<PromDisAmountVo> getPromDiscounts() {
        return promDiscounts;
    }

    public double getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public void setAccountOriginalCode(String accountOriginalCode) {
        this.accountOriginalCode = accountOriginalCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setOrderNo(String orderNo) {
        this.orderno = orderNo;
    }

    public void setOrderQty(int orderQty) {
        this.qty = orderQty;
    }

    /**
     * Writes amount, the same field getOrderTotalAmount reads; orderTotalPrice has its own setter.
     */
    public void setOrderTotalAmount(double orderTotalAmount) {
        this.amount = orderTotalAmount;
    }

    public void setMeMo(String meMo) {
        this.memo = meMo;
    }

    public void setOrderType(String orderType) {
        this.type = orderType;
    }

    public void setOrderSource(String orderSource) {
        this.source = orderSource;
    }

    public void setOrderReceiver(String orderReceiver) {
        this.receiver = orderReceiver;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setSendRequire(String sendRequire) {
        this.sendRequire = sendRequire;
    }

    public void setSelleRcode(String selleRcode) {
        this.selleRcode = selleRcode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setReMark(String reMark) {
        this.remark = reMark;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setOrderFee(double orderFe) {
        this.fee = orderFe;
    }

    public void setOrderDisAmount(double orderDisAmount) {
        this.orderDisAmount = orderDisAmount;
    }

    public void setOrderPayFee(double orderPayFee) {
        this.orderPayFee = orderPayFee;
    }

    public void setInvoicEtitle(String invoicEtitle) {
        this.invoicEtitle = invoicEtitle;
    }

    public void setOsOrderNo(String osOrderNo) {
        this.osOrderNo = osOrderNo;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }

    public void setCommentStatusName(String commentStatusName) {
        this.commentStatusName = commentStatusName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lasT_MODIFIED_DATE = lastModifiedDate;
    }

    public void setLastModifiedUser(String lastModifiedUser) {
        this.lastModifiedUser = lastModifiedUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The list setters keep the caller's list reference in place of the one made at construction,
     * so later changes to that list show up here and in the parcel.
     */
    public void setOrderDetailList(List<OrderDetailFilterVo> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    public void setPaymentFilterLists(List<PaymentFilterListVo> paymentFilterLists) {
        this.paymentFilterLists = paymentFilterLists;
    }

    public void setOperaInfoList(List<OperationInfoFilterVo> operationInfoList) {
        this.operationInfoList = operationInfoList;
    }

    public void setRefundAppInfoList(List<RefundAppInfoVo> refundAppInfoList) {
        this.refundAppInfoList = refundAppInfoList;
    }

    public void setRefundGoodsAppInfoList(List<RefundGoodsAppInfoVo> refundGooodsAppInfoList) {
        this.returnInfoList = refundGooodsAppInfoList;
    }

    public void setPromDiscounts(List<PromDisAmountVo> promDiscounts) {
        this.promDiscounts = promDiscounts;
    }

    public void setOrderTotalPrice(double orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; the values below are written unconditionally, in the sequence the Parcel
     * constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(accountOriginalCode);
        parcel.writeString(shopCode);
        parcel.writeString(topicId);
        parcel.writeString(orderno);
        parcel.writeInt(qty);
        parcel.writeDouble(amount);
        parcel.writeDouble(orderTotalPrice);
        parcel.writeString(memo);
        parcel.writeString(type);
        parcel.writeString(source);
        parcel.writeString(receiver);
        parcel.writeString(telPhone);
        parcel.writeString(country);
        parcel.writeString(province);
        parcel.writeString(city);
        parcel.writeString(county);
        parcel.writeString(street);
        parcel.writeString(address);
        parcel.writeString(postCode);
        parcel.writeString(sendRequire);
        parcel.writeString(selleRcode);
        parcel.writeInt(status);
        parcel.writeString(remark);
        parcel.writeString(statusName);
        parcel.writeDouble(fee);
        parcel.writeDouble(orderDisAmount);
        parcel.writeDouble(orderPayFee);
        parcel.writeString(invoicEtitle);
        parcel.writeString(osOrderNo);
        parcel.writeString(createDate);
        parcel.writeString(commentStatus);
        parcel.writeString(commentStatusName);
        parcel.writeString(userId);
        parcel.writeString(lasT_MODIFIED_DATE);
        parcel.writeString(lastModifiedUser);
        // writeList writes the list size and then each element through Parcel.writeValue, so every
        // element must be a type that method accepts; the reading side supplies the element class
        // loaders.
        parcel.writeList(orderDetailList);
        parcel.writeList(paymentFilterLists);
        parcel.writeList(operationInfoList);
        parcel.writeList(refundAppInfoList);
        parcel.writeList(returnInfoList);
        parcel.writeList(promDiscounts);
        parcel.writeString(judgeStatus);
        parcel.writeString(createUser);
        parcel.writeString(bonus);
        parcel.writeList(delivery);
        parcel.writeString(delivery_shipped_num);
        // Last value written; anything added after it must also be read after readStringList in
        // the constructor.
        parcel.writeStringList(delivery_shipped);
    }
}
