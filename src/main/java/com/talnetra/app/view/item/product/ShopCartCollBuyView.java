/*
 * Builds the cart header block for multi-item offers and coupons. The constructor inflates the
 * layout, caches the child views and shows AppConfig.cartSalesTitle when one is set. setData
 * refills activitydetail_linear with one ShopPromotionDescItemView for each activity that has a
 * tip, after first removing the rows added before, and then shows lly_activity. Getters expose the
 * inner views so the caller can change their text and visibility. hideOrShowActivityView applies
 * one visibility value to both the separator and the price info.
 */
package com.talnetra.app.view.item.product;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.activitynew.OrderInCouponVo;
import com.talnetra.app.vo.activitynew.ShopActivityVo;
import com.talnetra.www.R;

/**
 * 购物车多件购布局
 */
public class ShopCartCollBuyView extends LinearLayout implements IData,View.OnClickListener {

	private OrderInCouponVo orderInCouponVo;
	private Context mContext;
	private LinearLayout lly_activity;
	private LinearLayout activitydetail_linear;
	private LinearLayout lly_coll;
	private ImageView img_bi;
	private TextView tv_collocation_count;
	private TextView tv_sale_name;
	private TextView tv_price_info;
	private View ac_spit;

	public ShopCartCollBuyView(Context context) {
		super(context);
		mContext = context;
		LayoutInflater.from(getContext()).inflate(R.layout.u_shop_cart_activity_info, this);
		lly_activity = (LinearLayout) findViewById(R.id.lly_activity);
		activitydetail_linear = (LinearLayout) findViewById(R.id.activitydetail_linear);
		lly_coll = (LinearLayout) findViewById(R.id.lly_coll);
		img_bi = (ImageView) findViewById(R.id.img_bi);
		tv_collocation_count = (TextView) findViewById(R.id.tv_collocation_count);
		tv_sale_name = (TextView) findViewById(R.id.tv_sale_name);
		tv_price_info = (TextView) findViewById(R.id.tv_price_info);
		ac_spit = findViewById(R.id.ac_spit);

		lly_coll.setOnClickListener(this);
		// Otherwise the title text from the layout is kept.
		if (!UUtil.isNull(AppConfig.cartSalesTitle)) {
			tv_sale_name.setText(AppConfig.cartSalesTitle);
		}
	}

	@Override
	public void setCallHandler(Handler handler) {
	}

	public LinearLayout getLLColl() {
		return lly_coll;
	}
	
	public LinearLayout getLLActivity() {
		return lly_activity;
	}
	
	public LinearLayout getActivitydetail_linear() {
		return activitydetail_linear;
	}
	
	public TextView getTvCollocation() {
		return tv_collocation_count;
	}
	
	public TextView getTvPriceInfo() {
		return tv_price_info;
	}

	/**
	 * isVisible is passed straight to setVisibility, so it should be View.VISIBLE, INVISIBLE or
	 * GONE.
	 */
	public void hideOrShowActivityView(int isVisible) {
		ac_spit.setVisibility(isVisible);
		tv_price_info.setVisibility(isVisible);
	}
	/**
	 * 设置多件购和优惠券顶部信息
	 */
	@Override
	public void setData(Object data) {
		orderInCouponVo = (OrderInCouponVo) data;
		//优惠券数量或者活动
		if (orderInCouponVo.activity != null && orderInCouponVo.activity.size() > 0) {
			clearPromotionDescItemView();
			for(ShopActivityVo shopActivityVo:orderInCouponVo.activity) {
				// Activities with no tip get no row.
				if(UUtil.isNull(shopActivityVo.tip)) {
					continue;
				}
				ShopPromotionDescItemView shopPromotionDescItemView = new ShopPromotionDescItemView(mContext);
				shopPromotionDescItemView.setData(shopActivityVo);
				activitydetail_linear.addView(shopPromotionDescItemView);
			}
		} else if (activitydetail_linear.getChildCount() > 1) {
			clearPromotionDescItemView();
		}

		// The block is shown even when no promotion rows were added.
		lly_activity.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Child 0 is never removed. The loop runs backwards so that removing a view does not shift the
	 * indexes still to visit. For example, with 4 children it checks 3, then 2, then 1.
	 */
	private void clearPromotionDescItemView() {
		if(activitydetail_linear.getChildCount() > 1) {
			for(int i = activitydetail_linear.getChildCount() - 1; i >= 1; i --) {
				View v = activitydetail_linear.getChildAt(i);
				// Only promotion rows are removed, so any other views after index 0 stay.
				if(v instanceof ShopPromotionDescItemView) {
					activitydetail_linear.removeView(v);
				}
			}
		}
	}

	/**
	 * Clicks on lly_coll arrive here but are ignored.
	 */
	@Override
	public void onClick(View v) {

	}
}
