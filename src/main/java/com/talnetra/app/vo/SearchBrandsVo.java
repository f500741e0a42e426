/*
 * Brand search reply with count, info and status, plus hot and regular MBFunTempBannerVo arrays.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

public class SearchBrandsVo implements Serializable {

	public String count;
	public String info;
	public int status;
	public MBFunTempBannerVo[] hotlist;
	public MBFunTempBannerVo[] list;
}
