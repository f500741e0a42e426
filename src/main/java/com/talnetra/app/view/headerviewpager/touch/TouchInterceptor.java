/*
 * Declares one check that takes a MotionEvent and answers with a boolean.
 */
package com.talnetra.app.view.headerviewpager.touch;

import android.view.MotionEvent;

/**
 * 触屏客体事件接口
 * 
 */
public interface TouchInterceptor {

	public boolean intercept(MotionEvent ev);
	
}
