package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 启动页广告(服务端配置 LAUNCH_BANNER)
 */
public class SplashBannerVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String img;
	public String url;
	public String jump_type;
	public String jump_id;
	public String is_h5;
	public String name;
}
