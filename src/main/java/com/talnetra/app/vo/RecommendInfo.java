/*
 * One recommended search keyword with its id and search count, both kept as strings.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 推荐词
 */
public class RecommendInfo implements Serializable {

	public String id;
	public String keyword;
	public String search_num;

}
