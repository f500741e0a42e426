/*
 * Two int sort settings, both 0 until they are set.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 排序条件
 */
public class SortInfoVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public int sortFiled;
	public int desc;
}
