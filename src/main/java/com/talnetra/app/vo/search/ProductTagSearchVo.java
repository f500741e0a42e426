/*
 * Plain data holder that pairs a keyword with category identifiers, a category name and a list of
 * tag strings.
 */
package com.talnetra.app.vo.search;

import java.util.List;

/**
 * 
 * @ClassName: ProductTagSearchVo
 * @Description:商品标签
 */
public class ProductTagSearchVo {
	public String keyword;
	public String cid;
	public String cateId;
	public String cateName;
	public List<String> tag;
}
