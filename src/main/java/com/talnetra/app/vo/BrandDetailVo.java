/*
 * Wraps one group's brands as a List of BrandInfo, null until set.
 */
package com.talnetra.app.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 按首字母分组的品牌
 */
public class BrandDetailVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public List<BrandInfo> brandInfo;
}
