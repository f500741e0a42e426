/*
 * Contract for telling a host whether loading finished, through a boolean flag.
 */
package com.talnetra.app.interfaces;

public interface ISplashFragement {
	/**
	 * 通知主界面资源加载完成
	 */
	public void initDataComplete(boolean flag);
}
