/*
 * Single promotion line that inflates its own layout and, in setData, shows the tip of the given
 * ShopActivityVo in tv_a. The handler passed to setCallHandler is ignored.
 */
package com.talnetra.app.view.item.product;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.vo.activitynew.ShopActivityVo;
import com.talnetra.www.R;

/**
 * 促销活动中的顶部项
 */
public class ShopPromotionDescItemView extends LinearLayout implements IData {
	private LinearLayout lly_a;
	private TextView tv_a;

	public ShopPromotionDescItemView(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.u_shop_promotion_desc_item, this);
		lly_a = (LinearLayout) findViewById(R.id.lly_a);
		tv_a = (TextView) findViewById(R.id.tv_a);
	}

	@Override
	public void setCallHandler(Handler handler) {

	}

	@Override
	public void setData(Object data) {
		// data must be a ShopActivityVo. ShopCartCollBuyView passes only activities whose tip
		// passed its isNull check.
		ShopActivityVo shopActivityVo = (ShopActivityVo)data;
		tv_a .setText(shopActivityVo.tip);
	}
}
