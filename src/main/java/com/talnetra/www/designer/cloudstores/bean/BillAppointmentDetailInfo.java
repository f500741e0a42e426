/*
 * Describes one product line of an appointment, sent in the detailInfos list by
 * CloudFittingFactory both when products are added to an existing appointment and when a new one
 * is committed. The appointmentID field tells the add request which appointment the line belongs
 * to. The class is a plain Serializable bean: it calculates nothing, and every value, the total
 * included, is filled in by its caller.
 */
package com.talnetra.www.designer.cloudstores.bean;

import java.io.Serializable;

/**
 * 预约单里的一件商品。totalMoney 为数量乘单价。
 */
public class BillAppointmentDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Reads 0 until set, which matters because addProductToFitting relies on this id to choose the
	 * appointment.
	 */
	private int appointmentID;
	private String orgCode;
	private String prodID;
	private String productCode;
	private String imageUrl;
	/**
	 * colorID and specID hold the ids of the chosen colour and size, while prodColor and prodSpec
	 * hold their display text; all four are set separately and nothing keeps them in step.
	 */
	private String colorID;
	private String prodColor;
	private String specID;
	private String prodSpec;
	private String description;
	/**
	 * A primitive int, so an unset quantity reads 0.
	 */
	private int qty;
	/**
	 * Nothing here works this out; the caller sets it. For example, qty 2 at 99.5 each should be
	 * stored as 199.0.
	 */
	private double totalMoney;
	private String status;
	/**
	 * The user who created the line, kept as text.
	 */
	private String creator;
	/**
	 * Primitive platform ids, so they read 0 when unset.
	 */
	private int platProdClsID;
	private int platProdID;

	public int getAppointmentID() {
		return appointmentID;
	}

	public void setAppointmentID(int appointmentID) {
		this.appointmentID = appointmentID;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getProdID() {
		return prodID;
	}

	public void setProdID(String prodID) {
		this.prodID = prodID;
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

	public String getColorID() {
		return colorID;
	}

	public void setColorID(String colorID) {
		this.colorID = colorID;
	}

	public String getProdColor() {
		return prodColor;
	}

	public void setProdColor(String prodColor) {
		this.prodColor = prodColor;
	}

	public String getSpecID() {
		return specID;
	}

	public void setSpecID(String specID) {
		this.specID = specID;
	}

	public String getProdSpec() {
		return prodSpec;
	}

	public void setProdSpec(String prodSpec) {
		this.prodSpec = prodSpec;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public int getPlatProdClsID() {
		return platProdClsID;
	}

	public void setPlatProdClsID(int platProdClsID) {
		this.platProdClsID = platProdClsID;
	}

	public int getPlatProdID() {
		return platProdID;
	}

	public void setPlatProdID(int platProdID) {
		this.platProdID = platProdID;
	}
}
