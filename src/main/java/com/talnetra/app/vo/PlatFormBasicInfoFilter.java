/*
 * Describes one platform promotion: its codes, time window, status and coupon flags, plus lists of
 * range details, combination details, collections, product classes and brands. Gson fills the
 * public fields from the keys named in @SerializedName. The Parcel constructor and writeToParcel
 * copy the same fields in one shared order, so the object can be passed between Android
 * components. getIsVaild converts the raw isVaild string into a boolean.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 平台促销基本信息
 */
public class PlatFormBasicInfoFilter implements Parcelable {

    @SerializedName("id")
    public String id; // 促销主表ID
    @SerializedName("code")
    public String code; // 编码
    @SerializedName("name")
    public String name; // 平台促销名称
    @SerializedName("groupName")
    public String groupName; // 促销名称
    @SerializedName("proD_SOURCE")
    public String prod_source; // 促销来源
    @SerializedName("beG_TIME")
    public String begTime; // 开始时间
    @SerializedName("enD_TIME")
    public String endTiem; // 结束时间
    @SerializedName("status")
    public String status; // 状态
    @SerializedName("piC_URL")
    public String picUrl; // 促销图片
    @SerializedName("maX_NUM")
    public String maxNum; // 最大促销数量
    @SerializedName("usE_TYPE")
    public String userType;// 使用类型
    @SerializedName("promotioN_RANGE")
    public String promotionRange;// 促销范围
    @SerializedName("uP_FLAG")
    public String upFlag;// 上下平叠加标示
    @SerializedName("coupoN_CONDITION")
    public String couponCondition;
    @SerializedName("coupoN_FLAG")
    public String commFlag;
    /**
     * Stored as the raw string; getIsVaild maps it to a boolean.
     */
    @SerializedName("isVaild")
    public String isVaild;
    @SerializedName("dis_Amount")
    public String disAmount;
    /**
     * The only boolean field; it travels through the Parcel as a single byte, 1 for true and 0 for
     * false.
     */
    @SerializedName("isUse")
    public boolean isUse;
    @SerializedName("condition")
    public String condition;
    @SerializedName("usE_COUPON_FLAG")
    public String useCouponFlag;// 是否叠加券

    /**
     * The element types must be Parcelable with a CREATOR, because these lists are written with
     * writeTypedList and read with createTypedArrayList.
     */
    @SerializedName("promtionRangeDtlFilterLst")
    public List<PromtionRangeDtlFilter> promtionRangeDtlFilters;
    @SerializedName("promPlatComDtlFilterList")
    public List<PromPlatComDtlFilter> promPlatComDtlFilters;
    @SerializedName("collLst")
    public List<CollectionInfo> collectionInfos;
    @SerializedName("prodClsLst")
    public List<ProdClsLst> prodClsLsts;
    @SerializedName("brandLst")
    public List<BrandInfo> brandInfos;

    /**
     * Used by Gson; all lists stay null until the JSON or a caller assigns them.
     */
    public PlatFormBasicInfoFilter() {
        super();
    }

    /**
     * Reads fields in exactly writeToParcel's order. Any new field must be placed at the same
     * point in both methods, or all later values shift.
     */
    protected PlatFormBasicInfoFilter(Parcel in) {
        id = in.readString();
        code = in.readString();
        name = in.readString();
        groupName = in.readString();
        prod_source = in.readString();
        begTime = in.readString();
        endTiem = in.readString();
        status = in.readString();
        picUrl = in.readString();
        maxNum = in.readString();
        userType = in.readString();
        promotionRange = in.readString();
        upFlag = in.readString();
        couponCondition = in.readString();
        commFlag = in.readString();
        isVaild = in.readString();
        disAmount = in.readString();
        // Any nonzero byte counts as true, which matches the 1 or 0 written for isUse.
        isUse = in.readByte() != 0;
        condition = in.readString();
        useCouponFlag = in.readString();

        // createTypedArrayList builds a fresh list using each element's CREATOR, and returns null
        // where a null list was written, so these fields can be null after unparcelling.
        promtionRangeDtlFilters = in.createTypedArrayList(PromtionRangeDtlFilter.CREATOR);
        promPlatComDtlFilters = in.createTypedArrayList(PromPlatComDtlFilter.CREATOR);
        collectionInfos = in.createTypedArrayList(CollectionInfo.CREATOR);
        prodClsLsts = in.createTypedArrayList(ProdClsLst.CREATOR);
        brandInfos = in.createTypedArrayList(BrandInfo.CREATOR);
    }


    /**
     * Returns true only for the exact strings "0" or "true". null, "1", "false" and "TRUE" all
     * give false, because the null check runs first and equals is case-sensitive.
     */
    public boolean getIsVaild() {
        boolean isVaildFlag = false;
        if (isVaild != null
                && (isVaild.equals("0") || isVaild.equals("true"))) {
            isVaildFlag = true;
        }
        return isVaildFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(groupName);
        dest.writeString(prod_source);
        dest.writeString(begTime);
        dest.writeString(endTiem);
        dest.writeString(status);
        dest.writeString(picUrl);
        dest.writeString(maxNum);
        dest.writeString(userType);
        dest.writeString(promotionRange);
        dest.writeString(upFlag);
        dest.writeString(couponCondition);
        dest.writeString(commFlag);
        dest.writeString(isVaild);
        dest.writeString(disAmount);
        dest.writeByte((byte) (isUse ? 0x01 : 0x00));
        dest.writeString(condition);
        dest.writeString(useCouponFlag);
        // writeTypedList stores a count and each element's contents without class names, so the
        // reader must use the matching element CREATOR.
        dest.writeTypedList(promtionRangeDtlFilters);
        dest.writeTypedList(promPlatComDtlFilters);
        dest.writeTypedList(collectionInfos);
        dest.writeTypedList(prodClsLsts);
        dest.writeTypedList(brandInfos);
    }

    /**
     * The framework uses this CREATOR to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<PlatFormBasicInfoFilter> CREATOR = new Creator<PlatFormBasicInfoFilter>() {
        @Override
        public PlatFormBasicInfoFilter createFromParcel(Parcel in) {
            return new PlatFormBasicInfoFilter(in);
        }

        @Override
        public PlatFormBasicInfoFilter[] newArray(int size) {
            return new PlatFormBasicInfoFilter[size];
        }
    };
}
