/*
 * Shows one of the user's own coupons as a list item built on RedPackageItemView. init runs the
 * parent setup and then hides the detail button and the selection check box. setData casts its
 * argument to CouponUserNewFilter, fills the title, amount, description and validity range, and
 * then picks one background drawable. The drawable depends on two values: the coupon's use_rule
 * (null, "ALL", "BRAND", "COLLOATION" or "PROD") and its status, which is compared with the values
 * of CouponUserFilter.CouponUserRedPackageStatus.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.CouponUserFilter;
import com.talnetra.app.vo.activitynew.CouponUserNewFilter;
import com.talnetra.www.R;

public class MySelfRedPackageItemView extends RedPackageItemView {

    private Context mContex;
    private Button btnLookDetail;
    /**
     * Holds the value object from the most recent non-null setData call.
     */
    private CouponUserNewFilter couponUserFilter;
    public MySelfRedPackageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContex = context;
    }

    /**
     * The parent's init runs first, and only then are the detail button and check box hidden, so
     * they stay hidden for this subclass.
     */
    @Override
    protected void init() {
        super.init();
        btnLookDetail = (Button)findViewById(R.id.btnlookdetail);
        // The detail button is hidden here and again in setData, so it stays hidden on every bind.
        btnLookDetail.setVisibility(View.GONE);
        check_box.setVisibility(GONE);
    }

    @Override
    public void setData(Object vo) {
        // A null vo changes nothing, so the item keeps whatever it showed before.
        if(vo != null){
            // Throws ClassCastException if vo is any other type.
            couponUserFilter = (CouponUserNewFilter) vo;
            tv_prInfo.setText(couponUserFilter.coupon_name);//--标题
            // The amount text is still set while hidden. For example, Amount 20 gives "20元".
            tv_prMoney.setVisibility(GONE);
            tv_prMoney.setText(couponUserFilter.Amount+"元");//---金额
            tv_prGuiZe.setText(couponUserFilter.info);//--描述
            // Both ends go through UUtil.getFormatTime with the same flag and are joined as
            // "使用期限:begin~end".
            String beginDate = UUtil.getFormatTime(couponUserFilter.valid_beg_time, true);
            String endDate = UUtil.getFormatTime(couponUserFilter.valid_end_time, true);
            tv_use_date.setText(String.format("使用期限:%s~%s",beginDate,endDate));//--使用期限
            btnLookDetail.setVisibility(View.GONE);

            // Stays 0 when no branch matches, either because the status is unknown or because
            // use_rule is none of the four strings. setBackgroundResource(0) then removes the
            // background.
            int use_bg_res = 0;

            // With no use_rule, the overall icon set is used. In every branch, status must be
            // non-null, or the first equals call throws NullPointerException.
            if(couponUserFilter.use_rule == null){
                //根据状态显示不同的图标
                if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEINSTANCE.getValue())){
                    use_bg_res = R.drawable.pic_overall_unused;
                }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEOVERTIME.getValue())){
                    use_bg_res = R.drawable.pic_overall_expired;
                }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEUSED.getValue())){
                    use_bg_res = R.drawable.pic_overall_used;
                }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGELOCK.getValue())){
                    use_bg_res = R.drawable.pic_overall_lock;
                }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEUNSTART.getValue())){
                    use_bg_res = R.drawable.pic_overall_prematurity;
                }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEDELETE.getValue())){
                    use_bg_res = R.drawable.pic_overall_voided;
                }
            }else {
                // Rules are matched as exact, case-sensitive strings.
                if(couponUserFilter.use_rule.equals("ALL")){//-----全品类
                    if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEINSTANCE.getValue())){
                        use_bg_res = R.drawable.pic_overall_unused;
                    }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEOVERTIME.getValue())){
                        use_bg_res = R.drawable.pic_overall_expired;
                    }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEUSED.getValue())){
                        use_bg_res = R.drawable.pic_overall_used;
                    }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGELOCK.getValue())){
                        use_bg_res = R.drawable.pic_overall_lock;
                    }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEUNSTART.getValue())){
                        use_bg_res = R.drawable.pic_over_allprematurity;
                    }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEDELETE.getValue())){
                        use_bg_res = R.drawable.pic_overall_voided;
                    }
                }else if(couponUserFilter.use_rule.equals("BRAND")){//-----------指定品牌
                    if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEINSTANCE.getValue())){
                        use_bg_res = R.drawable.pic_brand_unused;
                    }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEOVERTIME.getValue())){
                        use_bg_res = R.drawable.pic_brand_expired;
                    }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEUSED.getValue())){
                        use_bg_res = R.drawable.pic_brand_used;
                    }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGELOCK.getValue())){
                        use_bg_res = R.drawable.pic_brand_lock;
                    }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEUNSTART.getValue())){
                        use_bg_res = R.drawable.pic_brand_prematurity;
                    }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEDELETE.getValue())){
                        use_bg_res = R.drawable.pic_brand_voided;
                    }
                }else if(couponUserFilter.use_rule.equals("COLLOATION")){//搭配券
                    if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEINSTANCE.getValue())){//搭配券 未使用
                        use_bg_res = R.drawable.present_collocationunused;
                    }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEOVERTIME.getValue())){//搭配券过期
                        use_bg_res = R.drawable.present_collocationovertime;
                    }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEUSED.getValue())){//搭配券已使用----
                        use_bg_res = R.drawable.present_collocationused;
                    }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGELOCK.getValue())){//搭配券锁定
                        use_bg_res = R.drawable.present_collocationlock;
                    }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEUNSTART.getValue())){//搭配券优惠券未开始
                        use_bg_res = R.drawable.collocation_unstart;
                    }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEDELETE.getValue())){//搭配券作废
                        use_bg_res = R.drawable.collocation_invalidated;
                    }
                }else if(couponUserFilter.use_rule.equals("PROD")){//----------指定商品
                    if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEINSTANCE.getValue())){
                        use_bg_res = R.drawable.pic_product_unused;
                    }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEOVERTIME.getValue())){
                        use_bg_res = R.drawable.pic_product_expired;
                    }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEUSED.getValue())){
                        use_bg_res = R.drawable.pic_product_used;
                    }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGELOCK.getValue())){
                        use_bg_res = R.drawable.pic_product_lock;
                    }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEUNSTART.getValue())){
                        use_bg_res = R.drawable.pic_product_prematurity;
                    }else if(couponUserFilter.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEDELETE.getValue())){
                        use_bg_res = R.drawable.pic_product_voided;
                    }
                }
            }
            // For example, use_rule "BRAND" with status equal to REDPACKAGEUSED's value ends here
            // with pic_brand_used.
            relative_priv_bg.setBackgroundResource(use_bg_res);
        }
    }
}
