/*
 * Pairs a name and type with an array of config banner entries.
 */
package com.talnetra.app.vo;

public class MBFunFoundVo {
	/**  名称  */
	public String name;
	
	public String type;
	/**  配置  */
	public MBFunTempBannerVo[] config;
}
