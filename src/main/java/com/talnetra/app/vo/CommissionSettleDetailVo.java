/*
 * Commission settlement record for a seller. Gson fills its private camelCase fields from
 * mixed-case JSON keys, and plain getters and setters expose them. It is both Parcelable, for
 * Android component hand-off, and Serializable, for Java serialization; the two mechanisms work
 * independently. Parcel writing and reading follow one fixed sequence of nineteen Strings, with
 * the double amount written fifteenth, so writeToParcel and the Parcel constructor must be edited
 * as a pair.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 佣金结算信息
 */
public class CommissionSettleDetailVo implements Parcelable, Serializable {
    /**
     * A fixed serialVersionUID keeps compatible class changes readable by Java serialization.
     * Changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Gson reads these JSON keys case-sensitively, so mixed casing such as "settlE_BALANCE_ID"
     * must match the incoming key exactly, while the Java name stays camelCase.
     */
    @SerializedName("settlE_BALANCE_ID")
    private String id;//记录id
    @SerializedName("settlE_DTL_ID")
    private String settleId;//订单结算id
    @SerializedName("selleR_ID")
    private String sellerId;//卖家id
    @SerializedName("srC_DOC_CODE")
    private String settleCode;//结算单号
    @SerializedName("carD_NO")
    private String cardNo;//银行卡/支付宝帐号
    @SerializedName("banK_NAME")
    private String bankName;//银行名称
    @SerializedName("accounT_NAME")
    private String accountName;//账户名称
    @SerializedName("paY_NO")
    private String payNo;//第三方支付流水号
    @SerializedName("paY_TYPE")
    private String payType;//支付方式：支付宝、银行卡
    @SerializedName("paY_STATE")
    private String payState;//支付状态
    @SerializedName("paY_DESC")
    private String payDesc;//支付描述
    private String remark;//备注
    @SerializedName("balancE_TIME")
    private String balanceTime;//结算时间
    private String status;//状态：0标识生效1作废
    /**
     * The JSON key "amount" feeds a primitive double, so a missing key leaves 0.0 rather than
     * null, and a caller cannot tell an absent amount from zero.
     */
    @SerializedName("amount")
    private double settleAmount;//	结算金额
    @SerializedName("settlE_YEAR")
    private String settleYear;//结算年份
    @SerializedName("settlE_MONTH")
    private String settleMonth;//结算月份
    @SerializedName("lisT_NO")
    private String listNo;//清单号
    /**
     * settleState holds the raw state code and settleStateName its display text. Both are taken as
     * received, and this class does not keep them in step.
     */
    @SerializedName("settlE_STATE")
    private String settleState;//结算状态
    @SerializedName("settlE_STATE_NAME")
    private String settleStateName;//结算状态名称

    /**
     * Plain accessors follow. None of them validates or converts, so a null left by a missing JSON
     * key passes straight through.
     */
    public String getAccountName() {
        return accountName;
    }

    public String getBalanceTime() {
        return balanceTime;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getId() {
        return id;
    }

    public String getListNo() {
        return listNo;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public String getPayNo() {
        return payNo;
    }

    public String getPayState() {
        return payState;
    }

    public String getPayType() {
        return payType;
    }

    public String getRemark() {
        return remark;
    }

    public String getSellerId() {
        return sellerId;
    }

    public double getSettleAmount() {
        return settleAmount;
    }

    public String getSettleCode() {
        return settleCode;
    }

    public String getSettleId() {
        return settleId;
    }

    public String getSettleMonth() {
        return settleMonth;
    }

    public String getSettleState() {
        return settleState;
    }

    public String getSettleStateName() {
        return settleStateName;
    }

    public String getSettleYear() {
        return settleYear;
    }

    public String getStatus() {
        return status;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setBalanceTime(String balanceTime) {
        this.balanceTime = balanceTime;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setListNo(String listNo) {
        this.listNo = listNo;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSettleAmount(double settleAmount) {
        this.settleAmount = settleAmount;
    }

    public void setSettleCode(String settleCode) {
        this.settleCode = settleCode;
    }

    public void setSettleId(String settleId) {
        this.settleId = settleId;
    }

    public void setSettleMonth(String settleMonth) {
        this.settleMonth = settleMonth;
    }

    public void setSettleState(String settleState) {
        this.settleState = settleState;
    }

    public void setSettleStateName(String settleStateName) {
        this.settleStateName = settleStateName;
    }

    public void setSettleYear(String settleYear) {
        this.settleYear = settleYear;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Android finds this public static CREATOR field by name when unparceling; it delegates to the
     * package-private Parcel constructor.
     */
    public static final Creator<CommissionSettleDetailVo> CREATOR = new Creator<CommissionSettleDetailVo>() {
        public CommissionSettleDetailVo createFromParcel(Parcel source) {
            CommissionSettleDetailVo vo = new CommissionSettleDetailVo(source);
            return vo;
        }

        // Allocates a typed array for Parcel array reads; its slots start as null.
        public CommissionSettleDetailVo[] newArray(int size) {
            return new CommissionSettleDetailVo[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them, with readDouble in the
     * fifteenth slot for settleAmount. A mismatch shifts every later value into the wrong field.
     */
    CommissionSettleDetailVo(Parcel source) {
        id = source.readString();
        settleId = source.readString();
        sellerId = source.readString();
        settleCode = source.readString();
        cardNo = source.readString();
        bankName = source.readString();
        accountName = source.readString();
        payNo = source.readString();
        payType = source.readString();
        payState = source.readString();
        payDesc = source.readString();
        remark = source.readString();
        balanceTime = source.readString();
        status = source.readString();
        settleAmount = source.readDouble();
        settleYear = source.readString();
        settleMonth = source.readString();
        listNo = source.readString();
        settleState = source.readString();
        settleStateName = source.readString();
    }

    /**
     * Public no-arg constructor for building an empty instance. Gson uses a no-arg constructor
     * when one exists; callers then fill fields through the setters.
     */
    public CommissionSettleDetailVo() {
        super();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all twenty fields in declaration order; arg1, the Parcelable flags, is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        dest.writeString(id);
        dest.writeString(settleId);
        dest.writeString(sellerId);
        dest.writeString(settleCode);
        dest.writeString(cardNo);
        dest.writeString(bankName);
        dest.writeString(accountName);
        dest.writeString(payNo);
        dest.writeString(payType);
        dest.writeString(payState);
        dest.writeString(payDesc);
        dest.writeString(remark);
        dest.writeString(balanceTime);
        dest.writeString(status);
        dest.writeDouble(settleAmount);
        dest.writeString(settleYear);
        dest.writeString(settleMonth);
        dest.writeString(listNo);
        dest.writeString(settleState);
        dest.writeString(settleStateName);
    }
}
