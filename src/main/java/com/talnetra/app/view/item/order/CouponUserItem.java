/*
 * Renders one selectable coupon row on order confirmation from an OrderCouponUserFilter delivered
 * through the ResponseSink interface. The constructor inflates the layout and looks up the child
 * views. After that, deliver fills the texts, picks a background drawable from the coupon's use
 * rule and shows the check mark. setUserId must be called before deliver so the id comparison can
 * mark the matching coupon as checked. bindHandler does nothing.
 */
package com.talnetra.app.view.item.order;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.activitynew.OrderCouponUserFilter;

public class CouponUserItem extends LinearLayout implements ResponseSink {
	protected TextView nameText;
	protected TextView couponNameText;
	protected TextView discountText;
	protected TextView validityText;
	protected TextView infoText;
	protected ImageView checkImage;
	private OrderCouponUserFilter couponUser;
	protected RelativeLayout backgroundLayout;
	protected LinearLayout ruleLayout;

	/**
	 * Id of the coupon to show as selected. deliver compares it with the delivered coupon's id.
	 */
	private String userId;

	public CouponUserItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater from = LayoutInflater.from(getContext());
		from.inflate(R.layout.confirm_coupon_item, this);
		initViews();
	}

	protected void initViews() {
		nameText = (TextView) findViewById(R.id.nameText);
		couponNameText = (TextView) findViewById(R.id.couponNameText);
		discountText = (TextView) findViewById(R.id.discountText);
		validityText = (TextView) findViewById(R.id.validityText);
		infoText = (TextView) findViewById(R.id.infoText);
		checkImage = (ImageView) findViewById(R.id.checkImage);
		backgroundLayout = (RelativeLayout) findViewById(R.id.backgroundLayout);
		ruleLayout = (LinearLayout) findViewById(R.id.ruleLayout);
	}

	@Override
	public void bindHandler(Handler handler) {

	}

	@Override
	public void deliver(Object data) {
		// Null data returns early, so the row keeps whatever it showed last.
		if (data == null)
			return;
		couponUser = (OrderCouponUserFilter) data;
		int id = R.drawable.coupon_normal_bg;
		// The equals call is made on the coupon's id, so a null userId just gives no match. A
		// match sets isCheck on the delivered object itself.
		if (couponUser.id.equals(userId)) {
			couponUser.isCheck = true;
		}
		couponNameText.setText(couponUser.coupon_name);

		infoText.setText(couponUser.info);
		
		discountText.setVisibility(View.GONE);
		
		String begTime = UUtil.formatDateString(couponUser.valid_beg_time,true);
		String endTime = UUtil.formatDateString(couponUser.valid_end_time,true);
		validityText.setText(String.format("使用期限:%s~%s",begTime,endTime));

		// An unknown rule hides the rule strip and keeps the normal background. ALL also keeps the
		// normal background but shows the strip. For example, use_rule "BRAND" gives the brand
		// background with the strip visible.
		if (couponUser.use_rule.equals("ALL")) {
			ruleLayout.setVisibility(View.VISIBLE);
		} else if (couponUser.use_rule.equals("BRAND")) {
			id = R.drawable.coupon_brand_bg;
			ruleLayout.setVisibility(View.VISIBLE);
		} else if (couponUser.use_rule.equals("COLLOATION")) {
			id = R.drawable.coupon_collocation_bg;
			ruleLayout.setVisibility(View.VISIBLE);
		} else if (couponUser.use_rule.equals("PROD")) {
			id = R.drawable.coupon_goods_bg;
			ruleLayout.setVisibility(View.VISIBLE);
		} else {
			ruleLayout.setVisibility(View.GONE);
		}

		// The check image follows isCheck, whether the flag came with the data or was set by the
		// id match above.
		int enableId = couponUser.isCheck ? R.drawable.check_bg_true
				: R.drawable.check_bg_false;
		checkImage.setBackgroundResource(enableId);
		backgroundLayout.setBackgroundResource(id);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
