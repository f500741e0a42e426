/*
 * Models the result of claiming a coupon campaign. The outer fields hold user, campaign and batch
 * identifiers plus the claim status, while promoInfo and batchInfoList nest the campaign details
 * and, for each batch, its basic info and rule info. SerializedName annotations map irregularly
 * cased keys onto fields, and fields without one, such as isGet, isSuccess and reason, are matched
 * by their own names.
 */
package com.talnetra.app.vo;

import com.google.gson.annotations.SerializedName;

public class ReceiveFanCouponVo {
    public String userId;//用户ID
    /**
     * The key promotioN_ACT_ID fills a field named id, so reading id here gives the campaign id,
     * not a record id.
     */
    @SerializedName("promotioN_ACT_ID")
    public Integer id;//活动ID
    @SerializedName("coupon_Batch_Code")
    public String coupon_batch_code;//列表批次中的编码
    /**
     * The same key pubeD_NUM also appears inside CouponBatchBasicInfoVo; the two are separate
     * fields at different nesting levels.
     */
    @SerializedName("pubeD_NUM")
    public Integer pubed_num;//已发张数
    @SerializedName("bonuS_MAX_NUM")
    public Integer bonus_max_num;//达到限制次数，无法领取抽奖
    @SerializedName("coupoN_BATCH_ID")
    public Integer coupon_id;//领取得到的ID

    public boolean isGet; //是否领取, true已领取  false为未领取
    public boolean isSuccess;
    public String reason;    //领取失败的原因

    public PromoInfoVo promoInfo;
    /**
     * Each element pairs one batch's basic info with its rule info; Gson leaves the array null
     * when the key is absent.
     */
    public BatchInfoListVo[] batchInfoList;

    public class PromoInfoVo {
        public Integer id;
        public String name;
        @SerializedName("piC_URL")
        public String pic_url;
        @SerializedName("beG_TIME")
        public String beg_time;
        @SerializedName("enD_TIME")
        public String end_time;

    }

    public class BatchInfoListVo {
        public CouponBatchBasicInfoVo couponBatchBasicInfo;
        public CouponRuleInfoVo couponRuleInfo;
    }

    /**
     * Like the outer class, this maps pubeD_NUM onto pubed_num, but it holds the per-batch count.
     */
    public class CouponBatchBasicInfoVo {
        public Integer id;
        @SerializedName("batcH_CODE")
        public String batch_code;
        @SerializedName("batcH_NAME")
        public String batch_name;
        @SerializedName("salE_AMOUNT")
        public Double sale_amount;
        @SerializedName("coupoN_TYPE")
        public String coupon_type;
        public String status;
        @SerializedName("senD_BEG_TIME")
        public String send_beg_time;
        @SerializedName("senD_END_TIME")
        public String send_end_time;
        @SerializedName("valiD_BEG_TIME")
        public String valid_beg_time;
        @SerializedName("valiD_END_TIME")
        public String valid_end_time;
        public Double amount;
        public Integer num;
        @SerializedName("pubeD_NUM")
        public Integer pubed_num;
        @SerializedName("expecT_FLAG")
        public String expect_flag;
        @SerializedName("locK_NUM")
        public Integer lock_num;
        public String platform;
        @SerializedName("rulE_ID")
        public Integer rule_id;
        @SerializedName("casH_COUPON_FLAG")
        public String cash_coupon_flag; //表示是否是微现金专用券
        @SerializedName("individuaL_MAX_GET")
        public Integer individual_max_get;
        @SerializedName("maX_USE_NUM")
        public Integer max_use_num;
    }

    /**
     * Holds one rule summary plus an array of rule detail entries for the same batch.
     */
    public class CouponRuleInfoVo {
        public CouponRuleFilterListVo couponRuleFilterList;

        public CouponRuleDtlFilterListVo[] couponRuleDtlFilterList;
    }

    public class CouponRuleFilterListVo {
        public Integer id;
        public String code;
        public String name;
        public String description;
        @SerializedName("coupoN_RULE_RANGE")
        public String coupon_rule_range;
        public String status;
    }

    public class CouponRuleDtlFilterListVo {

    }
}
