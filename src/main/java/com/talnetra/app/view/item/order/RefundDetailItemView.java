/*
 * Shows one labelled line of a refund detail, a title and a value, which callers set directly
 * through the setters rather than through deliver. Both constructors inflate the same layout and
 * look up the two text views, so the view can be built from code or from XML. The ResponseSink
 * methods do nothing.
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

public class RefundDetailItemView extends LinearLayout implements ResponseSink {

	private TextView titleView, valueView;

	public RefundDetailItemView(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.vw_layout_refund_detail_item, this);
		titleView = (TextView) findViewById(R.id.title);
		valueView = (TextView) findViewById(R.id.value);
	}

	public RefundDetailItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.vw_layout_refund_detail_item, this);
		titleView = (TextView) findViewById(R.id.title);
		valueView = (TextView) findViewById(R.id.value);
	}
	
	public void setValueTextSize(Context context, float size){
		// TextView.setTextSize with one argument takes the size in scaled pixels.
		valueView.setTextSize(size);
	}

	@Override
	public void bindHandler(Handler handler) {
		
	}

	/**
	 * The argument is ignored; the content comes only from setTitle, setValue and the style
	 * setters.
	 */
	@Override
	public void deliver(Object t) {
		
	}

	public void setTitle(String title){
		titleView.setText(title);
	}
	
	public void setValue(String value){
		valueView.setText(value);
	}
	
	public void setRefundValueTextColor(int color){
		valueView.setTextColor(color);
	}
}
