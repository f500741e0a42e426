/*
 * Meets the IData contract but shows nothing: the constructor inflates no layout, and the handler
 * and data methods have empty bodies.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;

import com.talnetra.app.interfaces.IData;

/**
 * 品牌馆的Item
 */
public class NewBrandPavilionItemView extends LinearLayout implements IData {

	public NewBrandPavilionItemView(Context context) {
		super(context);
	}
	
	
	private void init(){
		
	}
	
	
	@Override
	public void setCallHandler(Handler mHandler) {
		
	}

	@Override
	public void setData(Object vo) {
		
	}

	

}
