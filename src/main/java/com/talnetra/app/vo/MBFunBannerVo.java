/*
 * Holds banner arrays under numeric JSON keys, which Gson maps to fields through SerializedName;
 * it is Serializable so it can pass through Java serialization.
 */
package com.talnetra.app.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MBFunBannerVo implements Serializable {

	@SerializedName("1001")
	public MBFunTempBannerVo[] banner1;
	@SerializedName("1002")
	public MBFunTempBannerVo[] banner2;
	@SerializedName("1003")
	public MBFunTempBannerVo[] banner3;
	@SerializedName("1004")
	public MBFunTempBannerVo[] banner4;
	@SerializedName("1005")
	public MBFunTempBannerVo[] banner5;
	@SerializedName("1006")
	public MBFunTempBannerVo[] banner6;
	@SerializedName("1007")
	public MBFunTempBannerVo[] banner7;
	/**
	 * Key 1020, not 1008, fills banner8, and key 4 fills banner0004, so field suffixes don't
	 * follow the keys.
	 */
	@SerializedName("1020")
	public MBFunTempBannerVo[] banner8;
	@SerializedName("4")
	public MBFunTempBannerVo[] banner0004;
}
