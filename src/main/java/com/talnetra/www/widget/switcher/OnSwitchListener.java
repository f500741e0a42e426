package com.talnetra.www.widget.switcher;

/**
 * 切换监听器接口
 * 
 */
public interface OnSwitchListener {
	/**
	 * 切换到某个条目
	 * 
	 * @param currentIndex
	 */
	public void onSwitched(final int currentIndex);
}
