/*
 * Holds one color option's id, code, name, value and series image, plus isCheck, a selection flag
 * that defaults to false.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 颜色筛选项
 */
public class BaseColorFilter implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;
	public String coloR_CODE;
	public String coloR_NAME;
	public String coloR_VALUE;
	public String series_img;
	public boolean isCheck;
}
