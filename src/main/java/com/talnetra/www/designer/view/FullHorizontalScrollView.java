/*
 * A LinearLayout subclass that adds no behaviour of its own; the one-argument constructor passes
 * null attributes on, and initView does nothing.
 */
package com.talnetra.www.designer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FullHorizontalScrollView extends LinearLayout{
	
	public FullHorizontalScrollView(Context context) {
        this(context,null);
    }

    public FullHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView() {
    }
    
}
