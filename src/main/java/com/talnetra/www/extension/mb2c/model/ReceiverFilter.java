/*
 * Holds one receiver record as a mutable bean that Gson maps to and from JSON through the
 * @SerializedName keys, covering identity, shop, name, a four-level address, contact numbers,
 * email, a default flag, postcode and audit fields. Every field is a String with a plain getter
 * and setter and no checking, so values pass through exactly as received or set, and any key
 * absent from the JSON leaves its field null.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReceiverFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id;

    @SerializedName("accountOriginalCode")
    private String accountOriginalCode;

    @SerializedName("openID")
    private String openID;

    @SerializedName("shopCode")
    private String shopCode;

    @SerializedName("name")
    private String name;

    /**
     * country, province, city and county are separate Strings; nothing here joins them with
     * address into one line, so a caller showing the full address must do it.
     */
    @SerializedName("country")
    private String country;

    @SerializedName("province")
    private String province;

    @SerializedName("city")
    private String city;

    @SerializedName("county")
    private String county;

    @SerializedName("address")
    private String address;

    /**
     * mobileno and phoneno are kept apart and unvalidated; either may be null or empty and no
     * format is enforced.
     */
    @SerializedName("mobileno")
    private String mobileno;

    @SerializedName("phoneno")
    private String phoneno;

    @SerializedName("email")
    private String email;

    /**
     * isdefault is a String, not a boolean, so the default flag must be compared as text; which
     * values mean default is not decided here.
     */
    @SerializedName("isdefault")
    private String isdefault;

    @SerializedName("postCode")
    private String postCode;

    /**
     * The audit dates are raw strings, with no parsing or time zone handling here.
     */
    @SerializedName("createDate")
    private String createDate;

    /**
     * The JSON key is lastMOdifiedDate with a capital O, while lastModifiedUser below is spelled
     * normally; the getter and setter follow the field name, and renaming the field alone keeps
     * the JSON match because the annotation holds the key.
     */
    @SerializedName("lastMOdifiedDate")
    private String lastMOdifiedDate;

    @SerializedName("createUser")
    private String createUser;

    @SerializedName("lastModifiedUser")
    private String lastModifiedUser;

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

    public String getOpenID() {
        return openID;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public void setPhoneno(String phoneno) {
        this.phoneno = phoneno;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getLastMOdifiedDate() {
        return lastMOdifiedDate;
    }

    public void setLastMOdifiedDate(String lastMOdifiedDate) {
        this.lastMOdifiedDate = lastMOdifiedDate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getLastModifiedUser() {
        return lastModifiedUser;
    }

    public void setLastModifiedUser(String lastModifiedUser) {
        this.lastModifiedUser = lastModifiedUser;
    }
}
