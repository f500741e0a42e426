/*
 * Holds one region record that Gson maps from the annotated JSON keys. Each of its twelve fields
 * has a getter and a setter, so callers can read a parsed region or build one by hand. It is
 * Serializable but not Parcelable, so it crosses component boundaries only through Java
 * serialization.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegionFilter implements Serializable {

    /**
     * Fixed at 1, so a stored instance still reads back after fields are added. Changing a field's
     * type breaks that compatibility.
     */
    private static final long serialVersionUID = 1L;

    /**
     * An int, unlike the other identifiers here. A missing id parses as 0, and parentID, a String,
     * can't be compared with it without converting one of them.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    @SerializedName("parentID")
    private String parentID;

    @SerializedName("regionLevel")
    private String regionLevel;

    @SerializedName("applicationCode")
    private String applicationCode;

    @SerializedName("remark")
    private String remark;

    /**
     * Kept as text, not a boolean, so callers compare the string value themselves.
     */
    @SerializedName("isValid")
    private String isValid;

    @SerializedName("createDate")
    private String createDate;

    @SerializedName("createUser")
    private String createUser;

    @SerializedName("lastModifiedDate")
    private String lastModifiedDate;

    @SerializedName("lastModifiedUser")
    private String lastModifiedUser;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getRegionLevel() {
        return regionLevel;
    }

    public void setRegionLevel(String regionLevel) {
        this.regionLevel = regionLevel;
    }

    public String getApplicationCode() {
        return applicationCode;
    }

    public void setApplicationCode(String applicationCode) {
        this.applicationCode = applicationCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getLastModifiedUser() {
        return lastModifiedUser;
    }

    public void setLastModifiedUser(String lastModifiedUser) {
        this.lastModifiedUser = lastModifiedUser;
    }
}
