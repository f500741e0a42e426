/*
 * Groups brand search entries into two lists of SearchBrandVo, named hotlist and list.
 */
package com.talnetra.app.vo.search;

import java.util.List;

/**
 * 
 * @ClassName: AllSearchBrand
 * @Description: 品牌搜索
 */
public class AllSearchBrand {
	public List<SearchBrandVo> hotlist;
	public List<SearchBrandVo> list;
}
