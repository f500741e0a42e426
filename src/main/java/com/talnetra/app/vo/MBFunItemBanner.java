/*
 * Combines one MBFunBannerVo banner set with a middle array of banner entries.
 */
package com.talnetra.app.vo;

public class MBFunItemBanner {
	public MBFunBannerVo banner;
	public MBFunTempBannerVo[] middle;
}
