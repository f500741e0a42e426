/*
 * Names one category by name and cid, together with its list of ThirdCateVo keyword entries.
 */
package com.talnetra.app.vo.search;

import java.util.List;

/**
 * 分类热搜
 */
public class RecommendCategory {

	public String name;
	public String cid;
	public List<ThirdCateVo> thirdCateList;
}
