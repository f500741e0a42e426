package com.talnetra.app.view.headerviewpager.touch;

/**
 * 客体滚动事件接口
 * 
 */
public interface HeaderPagerListener {
	
	/**
	 * 客体滚动
	 * @param interceptor
	 * @param temp
	 */
	public void onScrolled(TouchInterceptor interceptor,int temp);
	
	/**
	 * 客体滚动停止
	 * @param interceptor
	 * @param curPos
	 */
	public void onScrollEnded(TouchInterceptor interceptor,int curPos);
}
