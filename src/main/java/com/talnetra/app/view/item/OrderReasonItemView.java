/*
 * Row view that shows one text label, taken from a refund record's status name, a refund-goods
 * record's state name or a plain string.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.order.RefundAppInfoVo;
import com.talnetra.app.vo.order.RefundGoodsAppInfoVo;
import com.talnetra.www.R;

public class OrderReasonItemView extends LinearLayout implements IData{
	private TextView tvReason;
	/**
	 * Zero-based index used for the fallback label; set it with setPos before setData.
	 */
	private int pos;
	public OrderReasonItemView(Context context, AttributeSet attrs) {
		super(context, attrs);  
		LayoutInflater.from(getContext()).inflate(R.layout.u_order_reason_item, this);
		initView();
	}

	public  void initView(){
		tvReason = (TextView)findViewById(R.id.tv_reason_item);
		
	}
	/**
	 * Ignores the handler; this row sends no messages.
	 */
	public void setCallHandler(Handler handler) {		
	}
	public void setPos(int pos){
		this.pos = pos;
	}

	@Override
	public void setData(Object vo) {
		//处理信息
		if(vo instanceof RefundAppInfoVo){
			// When the status name is null-like, a numbered label is used instead: pos 0 shows
			// 商品1.
			if(UUtil.isNull(((RefundAppInfoVo) vo).getStatusName())){
				tvReason.setText("商品"+(pos+1));
			}else{
				tvReason.setText(((RefundAppInfoVo) vo).getStatusName());
			}
		}else if (vo instanceof RefundGoodsAppInfoVo ){
			if(UUtil.isNull(((RefundGoodsAppInfoVo) vo).getStateName())){
				tvReason.setText("商品"+(pos+1));
			}else{
				
				tvReason.setText(((RefundGoodsAppInfoVo) vo).getStateName());}
		}
		else{
			// Any other value is cast to String, so a non-string object throws ClassCastException.
			String conv = (String) vo;
			tvReason.setText(conv);			
		}
	}
}
