/*
 * Shows one logistics filter entry as a row of two texts. The constructor inflates
 * item_orderlogistic and caches both views, and deliver casts its argument to ExpressFilterVo and
 * copies its name and remark into them.
 */
package com.talnetra.app.view.item.order;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.order.ExpressFilterVo;

/**
 * 所有包裹统一显示项
 */
public class ExpressItemView extends LinearLayout implements ResponseSink {
	TextView nameView, remarkView;

	public ExpressItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.item_orderlogistic, this);
		initViews();
	}

	/**
	 * No messages are sent from this row, so the handler is ignored.
	 */
	@Override
	public void bindHandler(Handler handler) {

	}

	private void initViews() {
		nameView = (TextView) findViewById(R.id.tv_orderlogistic_item_name);
		remarkView = (TextView) findViewById(R.id.tv_orderlogistic_item_remark);
	}

	@Override
	public void deliver(Object deliver) {
		ExpressFilterVo vo = (ExpressFilterVo) deliver;
		nameView.setText(vo.getName());
		remarkView.setText(vo.getRemark());
	}

}
