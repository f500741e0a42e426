/*
 * Shows the single title line of one refund progress entry. For a RefundAppInfoVo deliver uses the
 * status name, and for a RefundGoodsAppInfoVo the state name, falling back to a numbered product
 * label when that name is empty. Any other argument is used as a ready String, and the handler is
 * ignored.
 */
package com.talnetra.app.view.item.order;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.order.RefundAppInfoVo;
import com.talnetra.app.vo.order.RefundGoodsAppInfoVo;

public class RefundItemView extends LinearLayout implements ResponseSink {

	private int position;
	private TextView titleText;

	public RefundItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(getContext(), R.layout.viewgroup_orderdetail_refundprogress_item, this);
		initViews();
	}

	public void initViews() {
		titleText = (TextView) findViewById(R.id.title_text);
	}

	@Override
	public void bindHandler(Handler handler) {
	}

	@Override
	public void deliver(Object vo) {
		// The fallback uses the zero-based position from setPos, so setPos must run first;
		// position 0 gives 商品1.
		if(vo instanceof RefundAppInfoVo){
			if(UUtil.isEmptyOrNull(((RefundAppInfoVo)vo).getStatusName())){
				titleText.setText("商品" + (position+1));
			}else{
				titleText.setText(((RefundAppInfoVo)vo).getStatusName());
			}
		}else if(vo instanceof RefundGoodsAppInfoVo){
			if(UUtil.isEmptyOrNull(((RefundGoodsAppInfoVo)vo).getStateName())){
				titleText.setText("商品" + (position+1));
			}else{
				titleText.setText(((RefundGoodsAppInfoVo)vo).getStateName());
			}
		}else{
			// Any other object that is not a String throws ClassCastException here.
			String title = (String) vo;
			titleText.setText(title);
		}
	}

	public void setPos(int pos) {
		this.position = pos;
	}
}
