/*
 * Plain user summary; concernCount is text, so it needs a parse before any numeric use.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 用户简要信息
 */
public class SimpleUserVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String user_id;
	public String nick_name;
	public String head_img;
	public String concernCount;
}
