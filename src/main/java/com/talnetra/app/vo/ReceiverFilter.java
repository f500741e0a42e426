package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 收货地址
 */
public class ReceiverFilter implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String mobileno;
	private String country;
	private String province;
	private String city;
	private String county;
	private String address;
	private String postCode;
	private String isdefault;
	private String shopCode;
	private String accountOriginalCode;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobileno() {
		return mobileno;
	}

	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}

	public String getCountry() {
		return country;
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

	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}

	public String getShopCode() {
		return shopCode;
	}

	public String getAccountOriginalCode() {
		return accountOriginalCode;
	}
}
