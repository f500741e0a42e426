/*
 * Shows one coupon in a selectable coupon list from an OrderCouponUserFilter: name, rule text,
 * validity period, a background chosen by use_rule and a check image reflecting isCheck. setRedId
 * should be called before setData, since setData marks the coupon whose id equals redId as
 * checked. Views and init are protected so subclasses can reuse or change the binding.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.activitynew.OrderCouponUserFilter;
import com.talnetra.www.R;

public class RedPackageItemView extends LinearLayout implements IData {
    protected TextView tv_brand_lbl;
    protected TextView tv_prInfo;
    protected TextView tv_prMoney;
    protected TextView tv_use_date;
    protected TextView tv_prGuiZe;
    protected ImageView check_box;
    protected RelativeLayout relative_priv_bg;
    protected LinearLayout layout_select;
    /**
     * Id of the coupon to be shown as selected; compared with each coupon's id in setData.
     */
    private String redId ;
    
    private OrderCouponUserFilter couponProdUserVo;

    public RedPackageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_red_pacage_item_view, this);
        init();
    }
    
    public String getRedId() {
		return redId;
	}

	public void setRedId(String redId) {
		this.redId = redId;
	}

    protected void init(){
    	tv_brand_lbl = (TextView) findViewById(R.id.tv_brand_lbl);
        tv_prInfo = (TextView) findViewById(R.id.tv_prInfo);
        tv_prMoney = (TextView) findViewById(R.id.tv_prMoney);
        tv_use_date = (TextView) findViewById(R.id.tv_use_date);
        tv_prGuiZe = (TextView) findViewById(R.id.tv_prGuiZe);
        check_box = (ImageView) findViewById(R.id.check_box);
        relative_priv_bg = (RelativeLayout) findViewById(R.id.relative_priv_bg);
        layout_select = (LinearLayout) findViewById(R.id.layout_select) ;
    }

    @Override
    public void setCallHandler(Handler handler) {
    }

    @Override
    public void setData(Object vo) {
        if(null != vo){
        	couponProdUserVo = (OrderCouponUserFilter)vo;
        	// A match only ever sets isCheck to true, e.g. redId "12" and id "12"; no line here
        	// sets it false, so a coupon checked before stays checked.
        	if (couponProdUserVo.id.equals(redId)) {
				couponProdUserVo.isCheck = true ;
			}
        	tv_prInfo.setText(couponProdUserVo.coupon_name);
        	tv_prGuiZe.setText(couponProdUserVo.info);
        	// The amount view is hidden for every coupon shown by this class.
        	tv_prMoney.setVisibility(GONE) ;
        	String beginDate = UUtil.getFormatTime(couponProdUserVo.valid_beg_time,true) ;
        	String endDate = UUtil.getFormatTime(couponProdUserVo.valid_end_time,true) ;
        	tv_use_date.setText(String.format("使用期限:%s~%s",beginDate,endDate));
        	int drid ;
        	// The four known rules each get their own background and show the select area; any
        	// other rule uses the full background and hides the select area.
        	if (couponProdUserVo.use_rule.equals("ALL")) {
        		drid = R.drawable.present_fullunused ;
        		layout_select.setVisibility(VISIBLE) ;
			}else if (couponProdUserVo.use_rule.equals("BRAND")) {
				drid = R.drawable.present_brandunused ;
				layout_select.setVisibility(VISIBLE) ;
			}else if (couponProdUserVo.use_rule.equals("COLLOATION")) {
				drid = R.drawable.present_collocationunused ;
				layout_select.setVisibility(VISIBLE) ;
			}else if (couponProdUserVo.use_rule.equals("PROD")) {
				drid = R.drawable.present_productunused ;
				layout_select.setVisibility(VISIBLE) ;
			} else {
				drid = R.drawable.present_fullunused ;
				layout_select.setVisibility(GONE) ;
			}
        	// isCheck true shows present_uncheck and false shows brand_quan, as the drawables are
        	// named.
        	check_box.setBackgroundResource(couponProdUserVo.isCheck?R.drawable.present_uncheck:R.drawable.brand_quan) ;
        	
        	relative_priv_bg.setBackgroundResource(drid);
        	
        }
    }
    
 
}
