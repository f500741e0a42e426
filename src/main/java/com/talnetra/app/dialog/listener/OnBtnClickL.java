package com.talnetra.app.dialog.listener;

/**
 * 自定义对话框按钮点击监听
 */
public interface OnBtnClickL {
	/**
	 * 点击事件
	 */
	public void onBtnClick();
}
