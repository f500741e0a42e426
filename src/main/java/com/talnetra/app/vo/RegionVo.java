package com.talnetra.app.vo;

import java.util.List;

/**
 * 地区信息vo
 */
public class RegionVo {

	/**
	 * Tree node; childrenList holds the next level down and may be null at leaves.
	 */
	public int id;//地区id
	public String name;//地区名称
	public int regioN_LEVEL;//地区级别
	public int parenT_ID;//上级
	public List<RegionVo> childrenList;//下级地区列表
	
}
