/*
 * Inflates the preferential_information_view layout into this LinearLayout and keeps references to
 * its item list, two price texts, discount name and discount image, and joins the IData contract
 * through setData and setCallHandler.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.www.R;

/**
 * 商品优惠信息
 *
 */
public class PreferentialInformationView extends LinearLayout implements IData {
	/***********************控件*************************/
	private LinearLayout item_list;
	private TextView totalShowPrice;
	private TextView totalPrice;
	private TextView tv_discount_name;
	private ImageView discount_img;
	
	/**
	 * Inflation must come before init so the ids below resolve among the inflated children.
	 */
	public PreferentialInformationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.preferential_information_view, this);
		init();
	}

	private void init(){
		item_list = (LinearLayout)findViewById(R.id.item_list);
		totalShowPrice = (TextView)findViewById(R.id.totalShowPrice);
		totalPrice = (TextView)findViewById(R.id.totalPrice);
		tv_discount_name = (TextView)findViewById(R.id.tv_discount_name);
		discount_img = (ImageView)findViewById(R.id.discount_img);
	}

	@Override
	public void setData(Object vo) {
		
	}

	@Override
	public void setCallHandler(Handler mHandler) {
		
	}

}
