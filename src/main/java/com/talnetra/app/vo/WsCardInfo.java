/*
 * Describes a member card linked to a user and an account, including card number, type, bank and
 * the default and state flags, all as strings. Gson fills it from JSON whose keys use the
 * mixed-case names given in @SerializedName, while name and code map by field name. It is both
 * Parcelable and Serializable. The parcel path carries twelve of the thirteen fields, leaving
 * shortCode null after a round trip.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 会员卡信息
 */
public class WsCardInfo implements Parcelable, Serializable {

    /**
     * A constant version id for Java serialization; changing the fields incompatibly would stop
     * older serialized data from reading back.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id;                //主键
    
    private String name;                //全称
    
    private String code;                //编码
    
    /**
     * JSON keys in this class mix case, such as shorT_CODE, so they must be copied exactly,
     * because Gson matches keys case-sensitively.
     */
    @SerializedName("shorT_CODE")
    private String shortCode;        //短码
    
    @SerializedName("carD_NAME")
    private String cardName;        //卡名称
    
    @SerializedName("carD_NO")
    private String cardNo;            //卡号
    
    @SerializedName("accounT_ID")
    private String accountID;        //会员id
    
    @SerializedName("iS_DEFAULT")
    private String isDefault;        //是否默认
    
    @SerializedName("state")
    private String state;        //状态
    
    @SerializedName("bank")
    private String bank;        //银行
    
    @SerializedName("banK_NAME")
    private String bankname;
    
    @SerializedName("carD_TYPE")
    private String cardType;        //卡类型
    
    @SerializedName("userId")
    private String userId;        //用户id

    /**
     * This package-private constructor is the only one declared. It reads twelve strings in the
     * order writeToParcel writes them, id first and name last, and shortCode is not among them.
     */
    WsCardInfo(Parcel parcel) {
        id = parcel.readString();
        cardName = parcel.readString();
        accountID = parcel.readString();
        cardNo = parcel.readString();
        isDefault = parcel.readString();
        state = parcel.readString();
        bank = parcel.readString();
        bankname = parcel.readString();
        userId = parcel.readString();
        cardType = parcel.readString();
        code = parcel.readString();
        name = parcel.readString();
    }

    @Override  
    public int describeContents()  
    {  
        return 0;  
    }  

    /**
     * The write order must match the Parcel constructor field for field: id, cardName, accountID,
     * cardNo, isDefault, state, bank, bankname, userId, cardType, code, name. Adding a field means
     * inserting it at the same position in both.
     */
    @Override  
    public void writeToParcel(Parcel out, int flags)  
    {  
    	out.writeString(id);
    	out.writeString(cardName);
    	out.writeString(accountID);
    	out.writeString(cardNo);
    	out.writeString(isDefault);
    	out.writeString(state);
    	out.writeString(bank);
    	out.writeString(bankname);
    	out.writeString(userId);
    	out.writeString(cardType);
    	out.writeString(code);
    	out.writeString(name);
    }  
  
    /**
     * Rebuilds cards from a parcel through the package-private constructor, which this nested
     * class can reach.
     */
    public static final Parcelable.Creator<WsCardInfo> CREATOR = new Parcelable.Creator<WsCardInfo>() {
		@Override
		public WsCardInfo createFromParcel(Parcel parcel) {
			return new WsCardInfo(parcel);  
		}

		@Override
		public WsCardInfo[] newArray(int size) {
			return new WsCardInfo[size];
		}
    };

	public String getAccountID() {
		return accountID;
	}

	public String getBank() {
		return bank;
	}
	
	public String getBankname() {
		return bankname;
	}
	
	public String getCardName() {
		return cardName;
	}
	
	public String getCardNo() {
		return cardNo;
	}
	
	public String getCardType() {
		return cardType;
	}
	
	public String getCode() {
		return code;
	}
	
	public String getId() {
		return id;
	}
	
	public String getIsDefault() {
		return isDefault;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Returns null for any instance rebuilt from a parcel, since that path does not carry
	 * shortCode.
	 */
	public String getShortCode() {
		return shortCode;
	}
	
	public String getState() {
		return state;
	}
	
	public String getUserId() {
		return userId;
	}

	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}
	
	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShortCode(String shortCode) {
		this.shortCode = shortCode;
	}

	public void setState(String state) {
		this.state = state;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
