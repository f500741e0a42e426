/*
 * Holds one bank's record as read from JSON by Gson and passed between Android components. id,
 * code, name and remark are matched by their own field names, and every other field is matched
 * through an exact, case-sensitive @SerializedName key. writeToParcel and the private Parcel
 * constructor rebuild the object only because they handle the same fifteen strings in the same
 * order. That order is id, code, remark, name and then the declared order, which is not the order
 * the fields are declared in.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 银行类定义
 */
public class WxSellerBankList implements Serializable, Parcelable {

	/**
	 * Fixed so that Java-serialized copies stay readable after the class changes, as long as its
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 银行代码
	 */
	private String code;

	/**
	 * 银行名称
	 */
	private String name;

	/**
	 * 备注信息
	 */
	private String remark;

	/**
	 * 银行卡名称
	 */
	@SerializedName("carD_NAME")
	private String cardName;

	/**
	 * 银行账号长度
	 */
	@SerializedName("acC_LENGTH")
	private String accLength;

	/**
	 * 账户前缀
	 */
	@SerializedName("acC_EXAMPLE")
	private String accExample;

	/**
	 * Gson matches these keys exactly, including the lowercase first letters, so a key spelled
	 * "MARK_LENGTH" would leave this field null.
	 */
	@SerializedName("marK_LENGTH")
	private String markLength;

	@SerializedName("marK_STRING")
	private String markString;

	@SerializedName("carD_TYPE")
	private String cardType;

	@SerializedName("shorT_CODE")
	private String shortCode;

	@SerializedName("creatE_DATE")
	private String createDate;

	@SerializedName("creatE_USER")
	private String createEuser;

	@SerializedName("lasT_MODIFIED_DATE")
	private String lastModifiedDate;

	@SerializedName("lasT_MODIFIED_USER")
	private String lastModifiedUser;

	/**
	 * Public no-argument constructor, so Gson can build the object before it fills the fields and
	 * callers can start from an empty record.
	 */
	public WxSellerBankList() {

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getAccLength() {
		return accLength;
	}

	public void setAccLength(String accLength) {
		this.accLength = accLength;
	}

	public String getAccExample() {
		return accExample;
	}

	public void setAccExample(String accExample) {
		this.accExample = accExample;
	}

	public String getMarkLength() {
		return markLength;
	}

	public void setMarkLength(String markLength) {
		this.markLength = markLength;
	}

	public String getMarkString() {
		return markString;
	}

	public void setMarkString(String markString) {
		this.markString = markString;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getShortCode() {
		return shortCode;
	}

	public void setShortCode(String shortCode) {
		this.shortCode = shortCode;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCreateEuser() {
		return createEuser;
	}

	public void setCreateEuser(String createEuser) {
		this.createEuser = createEuser;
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

	/**
	 * Returning 0 declares that the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(code);
		// remark goes out before name, and the reader mirrors this at the same positions, so a
		// swap on only one side would put the remark into name.
		dest.writeString(remark);
		dest.writeString(name);
		dest.writeString(cardName);
		dest.writeString(accLength);
		dest.writeString(accExample);
		dest.writeString(markLength);
		dest.writeString(markString);
		dest.writeString(cardType);
		dest.writeString(shortCode);
		dest.writeString(createDate);
		dest.writeString(createEuser);
		dest.writeString(lastModifiedDate);
		dest.writeString(lastModifiedUser);
	}

	/**
	 * Android looks up this public static field by the name CREATOR when it rebuilds the object
	 * from a Parcel, so it must keep that name.
	 */
	public static final Parcelable.Creator<WxSellerBankList> CREATOR = new Parcelable.Creator<WxSellerBankList>() {
		@Override
		public WxSellerBankList[] newArray(int size) {
			return new WxSellerBankList[size];
		}

		@Override
		public WxSellerBankList createFromParcel(Parcel source) {
			return new WxSellerBankList(source);
		}
	};

	/**
	 * Reads the strings in exactly the order writeToParcel wrote them, because a Parcel keeps no
	 * field names, only positions.
	 */
	private WxSellerBankList(Parcel source) {
		id = source.readString();
		code = source.readString();
		remark = source.readString();
		name = source.readString();
		cardName = source.readString();
		accLength = source.readString();
		accExample = source.readString();
		markLength = source.readString();
		markString = source.readString();
		cardType = source.readString();
		shortCode = source.readString();
		createDate = source.readString();
		createEuser = source.readString();
		lastModifiedDate = source.readString();
		lastModifiedUser = source.readString();
	}

}
