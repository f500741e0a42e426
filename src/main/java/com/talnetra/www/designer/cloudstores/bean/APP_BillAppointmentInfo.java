/*
 * Carries one row of the fitting-room list as a Serializable bean with getters and setters only.
 * It joins the appointment's header (id, number, fitting name, shop, org code, status,
 * description, date, clothes count) with the details of a single product and a money total.
 * Nothing here computes or checks a value: every field is set from outside, and the status test is
 * left to whoever reads the bean.
 */
package com.talnetra.www.designer.cloudstores.bean;

import java.io.Serializable;

/**
 * 试衣间列表的一行：一张预约单，带它第一件商品的图片、颜色、尺码。
 * status "UF" 为未完成的预约单。
 */
public class APP_BillAppointmentInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A numeric id, kept apart from appointmentNo, which is a text number.
	 */
	private int appointmentID;
	private String appointmentNo;
	private String fittingName;
	private String shopName;
	private String orgCode;
	private String status;
	private String description;
	/**
	 * Kept as text: no date parsing or formatting is done here.
	 */
	private String createDate;
	/**
	 * The number of clothes on the appointment, which can exceed the one product this row
	 * describes.
	 */
	private int clothesCount;
	private String productCode;
	private String imageUrl;
	private String prodColor;
	private String prodSpec;
	/**
	 * Primitive int fields read 0 until set.
	 */
	private int qty;
	/**
	 * Boxed Double, unlike the int fields, so it stays null until set, and unboxing a null
	 * getTotalMoney() into a double throws NullPointerException.
	 */
	private Double totalMoney;

	public int getAppointmentID() {
		return appointmentID;
	}

	public void setAppointmentID(int appointmentID) {
		this.appointmentID = appointmentID;
	}

	public String getAppointmentNo() {
		return appointmentNo;
	}

	public void setAppointmentNo(String appointmentNo) {
		this.appointmentNo = appointmentNo;
	}

	public String getFittingName() {
		return fittingName;
	}

	public void setFittingName(String fittingName) {
		this.fittingName = fittingName;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public int getClothesCount() {
		return clothesCount;
	}

	public void setClothesCount(int clothesCount) {
		this.clothesCount = clothesCount;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getProdColor() {
		return prodColor;
	}

	public void setProdColor(String prodColor) {
		this.prodColor = prodColor;
	}

	public String getProdSpec() {
		return prodSpec;
	}

	public void setProdSpec(String prodSpec) {
		this.prodSpec = prodSpec;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public Double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(Double totalMoney) {
		this.totalMoney = totalMoney;
	}
}
