/*
 * Wraps a list of banner entries with code and count strings.
 */
package com.talnetra.app.vo.product;

import java.util.List;

/**
 * 首页Banner列表
 **/
public class SpecialLikeListVo {
	public String code;
	public String count;
	public List<SpecialLikeVo> list;
}
