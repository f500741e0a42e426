/*
 * Lets a presenter show or hide a loading indicator on its view.
 */
package com.talnetra.app.base;

/**
 * 前置控制页面基类包含一些基础操作
 */
public interface PresenterView {
	
	public void showLoading();

	public void hideLoading();
}
