/*
 * A horizontal LinearLayout subclass that implements IData and keeps the three standard view
 * constructors, each passing its arguments straight to LinearLayout. Its setData and
 * setCallHandler bodies are empty, so data and handlers passed to it have no effect on it.
 */
package com.talnetra.app.view.product;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.talnetra.app.interfaces.IData;

public class ProductCollocationsView extends LinearLayout implements IData{
public ProductCollocationsView(Context context) {
		super(context);
	}
	
	public ProductCollocationsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ProductCollocationsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	/* (non-Javadoc)
	 * @see com.talnetra.app.interfaces.IData#setData(java.lang.Object)
	 */
	@Override
	public void setData(Object vo) {
	}

	/* (non-Javadoc)
	 * @see com.talnetra.app.interfaces.IData#setCallHandler(android.os.Handler)
	 */
	@Override
	public void setCallHandler(Handler event) {
	
	}
	
	
	
	
}
