/*
 * A named URL plus an isSelect flag, which starts as false.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 分类的子项
 */
public class SubVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String name;
	public String url;
	public boolean isSelect;
}
