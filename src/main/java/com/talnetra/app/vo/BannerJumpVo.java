package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * banner 的跳转目标
 */
public class BannerJumpVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String type;
	public String jump_type;
	public String tid;
	public String id;
	public String is_h5;
	public String url;
	public String name;
	public String flag;
	public String imageUrl;
}
