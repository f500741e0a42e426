/*
 * Pairs a keyword with an id; RecommendCategory holds lists of these.
 */
package com.talnetra.app.vo.search;

public class ThirdCateVo {
	public String keyword;
	public String id;
}
