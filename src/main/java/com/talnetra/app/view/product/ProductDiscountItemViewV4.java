/*
 * Text-only discount row for the v4 detail page. deliver writes a ProductDiscountVo's name and
 * icon_content into two text views, and setArrowVisibility lets the owner show or hide the
 * trailing arrow.
 */
package com.talnetra.app.view.product;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.product.ProductDiscountVo;
import com.talnetra.www.R;

public class ProductDiscountItemViewV4 extends LinearLayout implements ResponseSink{
	private TextView nameText;
	private TextView contentText;
	private ImageView arrowView;
	
	public ProductDiscountItemViewV4(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	public ProductDiscountItemViewV4(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public ProductDiscountItemViewV4(Context context) {
		super(context);
		initView();
	}
	
	/**
	 * Called by every constructor, so all three widgets exist before deliver or setArrowVisibility
	 * runs.
	 */
	private void initView(){
		LayoutInflater.from(getContext()).inflate(R.layout.product_discount_item_view_v4, this);
		nameText = (TextView)findViewById(R.id.txt_discount_name);
		contentText = (TextView)findViewById(R.id.txt_discount_content);
		arrowView = (ImageView)findViewById(R.id.img_arrow);
	}
	
	@Override
	public void bindHandler(Handler handler) {
		//None
	}
	
	private ProductDiscountVo discount;
	
	@Override
	public void deliver(Object object) {
		// There is no null check here, so the delivered object must be a non-null
		// ProductDiscountVo.
		discount = (ProductDiscountVo)object;
		nameText.setText(discount.name);
		contentText.setText(discount.icon_content);
	}
	

	public void setArrowVisibility(int visibility){
		arrowView.setVisibility(visibility);
	}
}
