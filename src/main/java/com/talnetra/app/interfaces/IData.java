package com.talnetra.app.interfaces;

import android.os.Handler;

/**
 * A view or adapter that receives display data and a handler from outside.
 */
public interface IData {
	/**
	 * 设置显示数据
	 * @param datas
	 */
	void setData(Object datas);
	/**
	 * 如果有多个handler，使用此方法从外部强行设置 IData对象使用的handler
	 * @param handler
	 */
	void setCallHandler(Handler handler);
}
