/*
 * A category node that nests through subs, an array of the same type, and also carries id and name
 * pairs for up to four chosen levels.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 商品类目;subs 为下一级类目,oneLevelId..fourLevelName 记录所选的各级类目
 */
public class CatalogueVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String cate_name;
	public String img;
	/** "1": 一级类目 */
	public String level;
	/**
	 * The only private field, reached through getTemp_id and setTemp_id; every other field is
	 * public.
	 */
	private String temp_id;
	public String parent_id;
	public String grounpName;
	/** 1: 有"更多" */
	public int isMore;
	public boolean isUp;
	public boolean isSelete;
	public CatalogueVo[] subs;
	public String oneLevelId;
	public String oneLevelName;
	public String twoLevelId;
	public String twoLevelName;
	public String threeLevelId;
	public String threeLevelName;
	public String fourLevelId;
	public String fourLevelName;

	public String getTemp_id() {
		return temp_id;
	}

	public void setTemp_id(String temp_id) {
		this.temp_id = temp_id;
	}
}
