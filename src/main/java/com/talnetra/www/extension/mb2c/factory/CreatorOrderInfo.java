package com.talnetra.www.extension.mb2c.factory;

import android.content.Context;

import com.talnetra.app.vo.CouponProdUserVo;
import com.talnetra.www.extension.mb2c.model.ShoppingCartCreateDto;
import com.talnetra.www.extension.mb2c.model.PromotionDisFeeCalc;

import java.util.List;

/**
 * 确认订单页交给 OrderFactory.createOrder 的下单信息：收货人与地址、发票、备注、支付方式、店铺、金额、
 * 商品、促销折扣与运费、所用红包。
 */
public class CreatorOrderInfo {
	private Context context;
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
	private double allPrice;
	private String shopCode;
	private String sellerid;
	private CouponProdUserVo couponProdUserVo;
	private List<PromotionDisFeeCalc> proDis;
	private List<PromotionDisFeeCalc> proFee;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public List<ShoppingCartCreateDto> getProdList() {
		return prodList;
	}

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

	public CouponProdUserVo getCouponProdUserVo() {
		return couponProdUserVo;
	}

	public void setCouponProdUserVo(CouponProdUserVo couponProdUserVo) {
		this.couponProdUserVo = couponProdUserVo;
	}

	public List<PromotionDisFeeCalc> getProDis() {
		return proDis;
	}

	public void setProDis(List<PromotionDisFeeCalc> proDis) {
		this.proDis = proDis;
	}

	public List<PromotionDisFeeCalc> getProFee() {
		return proFee;
	}

	public void setProFee(List<PromotionDisFeeCalc> proFee) {
		this.proFee = proFee;
	}
}
