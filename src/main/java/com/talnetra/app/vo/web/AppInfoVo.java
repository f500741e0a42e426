/*
 * Carries the app version, the app name and the device model as strings.
 */
package com.talnetra.app.vo.web;

/**
 * 返回app基本信息
 */
public class AppInfoVo {

	public String appVersion;
	public String appName;
	public String deviceModel;
}
