/*
 * Dialog-styled activity with no title bar. Touches outside its window pass through to what lies
 * behind, but the activity is still told about them and finishes on such a touch. showStartAnim
 * reports false.
 */
package com.talnetra.www.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框样式Activity的基类
 */
public class BaseDialogActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(MotionEvent.ACTION_OUTSIDE == event.getAction()){
			finish();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean showStartAnim() {
		// 不显示动画
		return false;
	}
}
