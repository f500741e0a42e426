/*
 * Holds two string arrays, one for the left side and one for the right.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 顶部按钮配置
 */
public class ButtonConfigVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String[] left;
	public String[] right;
}
