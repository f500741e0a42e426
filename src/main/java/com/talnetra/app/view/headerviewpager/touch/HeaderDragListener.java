package com.talnetra.app.view.headerviewpager.touch;

import android.view.MotionEvent;

/**
 * Touch drag listener for {@link HeaderTouchHandler}.
 *
 */
public interface HeaderDragListener {

	/**
	 * Receives the y coordinate at which the drag started.
	 */
	public void onDragStart(float temp);
	
	/**
	 * @param y
	 * @param diff
	 */
	public void onDragMove(float y,float diff);
	
	/**
	 * 拖拽结束,fling手势
	 * @param fling
	 * @param velocity
	 */
	public void onDragEnd(boolean fling,float velocity);
	
	/**
	 * 触摸事件
	 * @param event
	 * @return true表示由拖拽接管
	 */
	public boolean onTouch(MotionEvent event);
	
}
