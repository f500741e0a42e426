/*
 * Summary holding counts as Strings, nested MineUserInfo and MineOrderInfo, and an isNew flag.
 */
package com.talnetra.app.vo.minecenter;

public class MineCenterInfo {

	public String footprintCount;
	public String vouchersCount;
	public String brandLikeCount;
	public String productCount;
	public String un_read_num;
	public MineUserInfo userInfo;
	public MineOrderInfo orderCount;
	public String wishNum;
	public boolean isNew;
}
