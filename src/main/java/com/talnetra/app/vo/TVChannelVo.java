/*
 * Plain holder; is_jump, jump_type and is_h5 are strings, so checks on them compare text, not
 * booleans or numbers.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 电视台标识别的频道
 */
public class TVChannelVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String name;
	public String icon_url;
	public String info;
	public String is_jump;
	public String jump_type;
	public String jump_id;
	public String is_h5;
	public String url;
}
