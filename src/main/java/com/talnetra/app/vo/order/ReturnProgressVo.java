/*
 * Holds tip strings and a list of ReturnTimeLineVo entries; either may be null.
 */
package com.talnetra.app.vo.order;

import java.util.List;

// 售后进度页
public class ReturnProgressVo {

	public String[] bottomTip;
	public List<ReturnTimeLineVo> timeLine;

}
