/*
 * Two PictureVo holders; each stays null until it is assigned.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 启动页广告(服务端配置 LAUNCH_BANNER):banner 可点击打开 url,picture 为启动图
 */
public class SplashBannerVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public PictureVo banner;
	public PictureVo picture;
}
