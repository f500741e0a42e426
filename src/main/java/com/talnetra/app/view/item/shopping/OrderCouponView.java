/*
 * Order page coupon panel: the constructor inflates the layout, caches its child views and shows
 * AppConfig.couponTip when that tip is set. deliver replaces the activity tip rows below the first
 * child of activityContainer with one ShopActivityTipView per activity that has a tip, then shows
 * the first layout. Callers adjust the panel through the exposed getters and setPanelVisibility.
 */
package com.talnetra.app.view.item.shopping;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.activitynew.OrderInCouponVo;
import com.talnetra.app.vo.activitynew.ShopActivityVo;

public class OrderCouponView extends LinearLayout implements View.OnClickListener,ResponseSink{

	
	private LinearLayout firstLayout;

	private LinearLayout clickableLayout;

	private LinearLayout activityContainer;

	private ImageView icon;

	private TextView titleView;

	private TextView tipView;

	private TextView rightText;

	private View divider;
	
	private Context context;
	
	private OrderInCouponVo coupon;
	
	public OrderCouponView(Context context) {
		super(context);
		this.context = context;
		inflate(getContext(), R.layout.order_coupon_part, this);

		firstLayout = (LinearLayout) findViewById(R.id.first_layout);
		activityContainer = (LinearLayout) findViewById(R.id.activity_container);
		clickableLayout = (LinearLayout) findViewById(R.id.clickable_layout);
		icon = (ImageView) findViewById(R.id.icon);
		titleView = (TextView) findViewById(R.id.coupon_title);
		tipView = (TextView) findViewById(R.id.coupon_tip);
		rightText = (TextView) findViewById(R.id.right_text_panel);
		divider = findViewById(R.id.divider_line);

		clickableLayout.setOnClickListener(this);
		// An empty or null config tip leaves the layout's default text in place.
		if(!UUtil.isEmptyOrNull(AppConfig.couponTip)){
			tipView.setText(AppConfig.couponTip);
		}
	}
	
	/**
	 * 移除优惠信息
	 */
	private void removeActivityViews(){
		// Child 0 is never touched; only ShopActivityTipView children after it are removed.
		if(activityContainer.getChildCount() > 1){
			// Walks backwards so that removing a child does not shift the children not yet
			// visited.
			for(int i = activityContainer.getChildCount() - 1 ; i >= 1 ; i -- ){
				View v = activityContainer.getChildAt(i);
				if(v instanceof ShopActivityTipView)
					activityContainer.removeView(v);
			}
		}
	}

	public LinearLayout getClickableLayout() {
		return clickableLayout;
	}

	/**
	 * Shows or hides the divider and the right-hand text together, using a View visibility
	 * constant.
	 */
	public void setPanelVisibility(int visibility){
		divider.setVisibility(visibility);
		rightText.setVisibility(visibility);
	}
	
	@Override
	public void onClick(View v) {
	}

	@Override
	public void bindHandler(Handler handler) {
		
	}

	@Override
	public void deliver(Object data) {
		// data must be a non-null OrderInCouponVo. A null or empty activity list just clears
		// earlier tip rows.
		coupon = (OrderInCouponVo)data;
		if(coupon.activity != null && coupon.activity.size() > 0){
			removeActivityViews();
			for(ShopActivityVo actVo : coupon.activity){
				// Activities with an empty or null tip get no row, so 3 activities with one blank
				// tip add 2 rows.
				if(!UUtil.isEmptyOrNull(actVo.tip)){
					ShopActivityTipView actView = new ShopActivityTipView(context);
					actView.deliver(actVo);
					activityContainer.addView(actView);
				}
			}
		}
		else if(activityContainer.getChildCount() > 1){
			removeActivityViews();
		}
		firstLayout.setVisibility(View.VISIBLE);
	}

	public LinearLayout getFirstLayout() {
		return firstLayout;
	}

	public LinearLayout getActivityContainer() {
		return activityContainer;
	}
	
	public TextView getTitleView(){
		return titleView;
	}
	
	public TextView getRightText() {
		return rightText;
	}
	
}
