/*
 * One sidebar entry, filled from the config arrays or from the three-argument constructor, which
 * leaves pic_img, jump and iconJump null.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 侧边栏的一项;name 为空时是分隔行
 */
public class SideBarVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String name;
	public String type;
	public String icon;
	public String pic_img;
	public IconJumpVo jump;
	public IconJumpVo iconJump;
	public boolean isLastTYpe;

	public SideBarVo() {
	}

	public SideBarVo(String name, String type, String icon) {
		this.name = name;
		this.type = type;
		this.icon = icon;
	}
}
