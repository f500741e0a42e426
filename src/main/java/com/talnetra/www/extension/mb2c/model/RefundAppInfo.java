package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RefundAppInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id;

    @SerializedName("status")
    private String status;

    @SerializedName("lastModifiedDate")
    private String lastModifiedDate;

    @SerializedName("reason")
    private String reason;

    @SerializedName("description")
    private String description;

    @SerializedName("code")
    private String code;

    @SerializedName("refunProdtList")
    private List<RefunProdtl> refunProdtList;

    @SerializedName("statusName")
    private String statusName;

    @SerializedName("orderno")
    private String orderno;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public String getReason() {
        return reason;
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }

    public List<RefunProdtl> getRefunProdtList() {
        return refunProdtList;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getOrderno() {
        return orderno;
    }

    @SerializedName("refundAmount")
    private double refundAmount;

    @SerializedName("createDate")
    private String createDate;

    @SerializedName("freight")
    private String freight;

    public double getRefundAmount() {
        return refundAmount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getFreight() {
        return freight;
    }
}
