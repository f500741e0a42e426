/*
 * Collocation search result split into a hot array and a regular array of MBFunTempBannerVo.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

public class SearchCollocationInfoVo implements Serializable {

	public MBFunTempBannerVo[] hotlist;
	public MBFunTempBannerVo[] list;
}
