/*
 * Holds tab labels as strings and a stick array of banner entries.
 */
package com.talnetra.app.vo;

public class MBFunTagInfoVo {
	public String[] tab;
	public MBFunTempBannerVo[] stick;
}
