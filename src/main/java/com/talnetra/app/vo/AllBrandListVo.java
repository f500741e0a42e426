/*
 * brandList holds BrandDetailVo groups, each a list of BrandInfo; myBrand holds BrandInfo
 * directly.
 */
package com.talnetra.app.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 全部品牌:按首字母分组的品牌与我的品牌
 */
public class AllBrandListVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public List<BrandDetailVo> brandList;
	public List<BrandInfo> myBrand;
}
