/*
 * Carries a product search outcome: the success flag, total and message as strings, plus the list
 * of ProductClsCommonSearchFilter results.
 */
package com.talnetra.app.vo.search;

import com.talnetra.app.vo.ProductClsCommonSearchFilter;

import java.util.List;

/**
 * 商品搜索结果
 */
public class SearchProductResultVo {
	public String isSuccess;
	public String total;
	public String message;
	public List<ProductClsCommonSearchFilter> results;
}
