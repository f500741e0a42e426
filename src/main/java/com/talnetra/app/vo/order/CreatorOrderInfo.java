/*
 * Gathers everything needed to submit an order: the ShoppingCartCreateDto lines, receiver and
 * address, invoice and remark text, pay type, total price, shop and seller codes, the chosen
 * coupon and two lists of promotion calculations. Every field is private, behind a plain getter
 * and setter with no checks, so null or empty values pass through unchanged. The context field is
 * transient, so a serialized and restored copy comes back with a null context.
 */
package com.talnetra.app.vo.order;

import com.talnetra.app.vo.ShoppingCartCreateDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单的信息
 */
public class CreatorOrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Transient because a Context is not Serializable, and writing one would throw; while set, the
	 * Context stays reachable for as long as this object lives.
	 */
	private transient android.content.Context context;
	private List<ShoppingCartCreateDto> prodList;
	private String receiver;
	private String mobile;
	private String country;
	private String province;
	private String city;
	private String county;
	private String address;
	private String postCode;
	private String invoiceInfo;
	private String resquireInfo;
	private String orderRemark;
	private String payType;
	/**
	 * The total is stored as given by the caller; nothing here computes it from prodList.
	 */
	private double allPrice;
	private String shopCode;
	private String sellerid;
	private com.talnetra.app.vo.activitynew.OrderCouponUserFilter couponProdUserVo;
	/**
	 * proDis and proFee hold items of the same type but are separate lists, and both start as
	 * null.
	 */
	private List<PromotionDisFeeCalcVo> proDis;
	private List<PromotionDisFeeCalcVo> proFee;

	public android.content.Context getContext() {
		return context;
	}

	public void setContext(android.content.Context context) {
		this.context = context;
	}

	public List<ShoppingCartCreateDto> getProdList() {
		return prodList;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show up here.
	 */
	public void setProdList(List<ShoppingCartCreateDto> prodList) {
		this.prodList = prodList;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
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

	public String getInvoiceInfo() {
		return invoiceInfo;
	}

	public void setInvoiceInfo(String invoiceInfo) {
		this.invoiceInfo = invoiceInfo;
	}

	public String getResquireInfo() {
		return resquireInfo;
	}

	public void setResquireInfo(String resquireInfo) {
		this.resquireInfo = resquireInfo;
	}

	public String getOrderRemark() {
		return orderRemark;
	}

	public void setOrderRemark(String orderRemark) {
		this.orderRemark = orderRemark;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public double getAllPrice() {
		return allPrice;
	}

	public void setAllPrice(double allPrice) {
		this.allPrice = allPrice;
	}

	public String getShopCode() {
		return shopCode;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	public String getSellerid() {
		return sellerid;
	}

	public void setSellerid(String sellerid) {
		this.sellerid = sellerid;
	}

	public com.talnetra.app.vo.activitynew.OrderCouponUserFilter getCouponProdUserVo() {
		return couponProdUserVo;
	}

	public void setCouponProdUserVo(com.talnetra.app.vo.activitynew.OrderCouponUserFilter couponProdUserVo) {
		this.couponProdUserVo = couponProdUserVo;
	}

	public List<PromotionDisFeeCalcVo> getProDis() {
		return proDis;
	}

	public void setProDis(List<PromotionDisFeeCalcVo> proDis) {
		this.proDis = proDis;
	}

	public List<PromotionDisFeeCalcVo> getProFee() {
		return proFee;
	}

	public void setProFee(List<PromotionDisFeeCalcVo> proFee) {
		this.proFee = proFee;
	}
}
