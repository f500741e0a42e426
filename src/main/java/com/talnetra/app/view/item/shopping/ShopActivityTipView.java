/*
 * Single activity tip row for OrderCouponView: the constructor inflates the tip layout, and
 * deliver casts its data to ShopActivityVo and shows that activity's tip text.
 */
package com.talnetra.app.view.item.shopping;

import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.activitynew.ShopActivityVo;

public class ShopActivityTipView extends LinearLayout implements ResponseSink{
	
	
	private LinearLayout container;

	private TextView tipView;
	
	public ShopActivityTipView(Context context) {
		super(context);
		inflate(getContext(), R.layout.shop_act_tip_layout, this);

		container = (LinearLayout) findViewById(R.id.container);
		tipView = (TextView) findViewById(R.id.tip);
	}
	
	@Override
	public void bindHandler(Handler handler) {
		
	}

	@Override
	public void deliver(Object data) {
		// Expects a non-null ShopActivityVo; OrderCouponView only passes activities whose tip is
		// non-empty.
		ShopActivityVo avo = (ShopActivityVo)data;
		tipView.setText(avo.tip);
	}	
}
