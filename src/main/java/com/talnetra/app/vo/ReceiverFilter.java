/*
 * An address record that is Parcelable but not Serializable, so in a Bundle or Intent it travels
 * only as a Parcelable. Its twelve private string fields move through the Parcel constructor and
 * writeToParcel in one fixed order. Setters exist only for the editable parts: name, mobileno,
 * province, city, county, address, postCode and isdefault.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址 (Parcelable: the address list hands the chosen one back as "key_receiver_data", the
 * row hands it to the edit form as "data", and both readers take it with getParcelable)
 */
public class ReceiverFilter implements Parcelable {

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

	/**
	 * Leaves every field null; id, country, shopCode and accountOriginalCode have no setter, so in
	 * this class they get values only from the Parcel constructor.
	 */
	public ReceiverFilter() {
	}

	/**
	 * Reads twelve strings in the order writeToParcel writes them; a null written by writeString
	 * comes back as null.
	 */
	protected ReceiverFilter(Parcel in) {
		id = in.readString();
		name = in.readString();
		mobileno = in.readString();
		country = in.readString();
		province = in.readString();
		city = in.readString();
		county = in.readString();
		address = in.readString();
		postCode = in.readString();
		isdefault = in.readString();
		shopCode = in.readString();
		accountOriginalCode = in.readString();
	}

	/**
	 * Unparcelling finds this public static field named CREATOR by reflection, so its name and
	 * modifiers must stay.
	 */
	public static final Creator<ReceiverFilter> CREATOR = new Creator<ReceiverFilter>() {
		@Override
		public ReceiverFilter createFromParcel(Parcel in) {
			return new ReceiverFilter(in);
		}

		@Override
		public ReceiverFilter[] newArray(int size) {
			return new ReceiverFilter[size];
		}
	};

	/**
	 * 0: the parcel holds only strings, no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The same order as the Parcel constructor reads.
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(mobileno);
		dest.writeString(country);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(county);
		dest.writeString(address);
		dest.writeString(postCode);
		dest.writeString(isdefault);
		dest.writeString(shopCode);
		dest.writeString(accountOriginalCode);
	}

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

	/**
	 * Stored as given; this class neither parses nor checks the value.
	 */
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
