/*
 * Holds the server configuration as one flat object with no behaviour. Because each field name
 * doubles as its JSON key, renaming a field silently stops it from being filled. Almost every
 * value is a String, including flags and numbers such as ORDER_TIME_OUT and IS_SCAN_TV, so readers
 * must parse them and handle null for any key the server left out. SIDEBAR and SIDEBAR_NEW are
 * two-level arrays of SideBarVo, and APP_ENTER_BUTTON is a flat array of EntryButtonVo.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 服务端配置(config),字段名与服务端 JSON 的键一致
 */
public class ServerFileConfigVo implements Serializable {
	/**
	 * Fixed at 1 so serialized copies still load after compatible field changes, such as adding a
	 * field.
	 */
	private static final long serialVersionUID = 1L;

	public String ABOUT_ME_URL;
	public String ACTIVITY_QUZI_URL;
	public String ACTIVITY_RULES_URL;
	public String APP_ID;
	public String CART_SALES_TITLE;
	public String CART_WEB_URL;
	public String CHART_URL_SELECTED;
	public String COLLOCAL_SHARE_URL;
	public String CUSTOM_PHONE;
	public String DEFAULT_PAY_TYPE;
	public String EXCHANGE_TICKET;
	public String HELP_URL;
	public String HOME_LIFE_H5_URL;
	public String HOME_MEN_H5_URL;
	public String HOME_WOMEN_H5_URL;
	public String HTML5_FRIEND_INVITATIONCCODE;
	public String HTML5_MY_INVITATIONCCODE;
	public String HTML_ORDER_SUCCESS;
	public String HTTPS_ADDRESS;
	public String HTTP_DOMAIN;
	public String HTTP_TOKEN;
	public String IM_Default_Server;
	public String IS_SCAN_TV;
	/**
	 * Stored here as a String; SplashBannerVo describes the shape of the launch banner.
	 */
	public String LAUNCH_BANNER;
	public String LAUNCH_DEFAULT_PAGE;
	public String LINKED_CHAT_URL;
	public String MDTG_URL;
	public String MEMBER_URL;
	public String ONLINE_SERVICE_URL;
	public String ORDER_TIME_OUT;
	public String PHP_SERVER;
	public String PHP_SERVER_CONFIG_URLS;
	public String PRODUCT_SHARE_URL;
	public String PartnerID;
	public String PartnerPrivKey;
	public String QINIU_HEAD_URL;
	public String RECOMMEND_SALE_URL;
	public String SCAN_TITLE;
	public String SHOOPINGBAR;
	public String SOA_SECRET;
	public String SPLASH_VIDEO_URL;
	public String SellerID;
	public String UDCHATGROUPID;
	public String UDDOMAIN;
	public String UDSECRETKEY;
	public String U_ORDER_RETURN_OPEN;
	public String U_SHARE_BRAND_URL;
	public String U_SHARE_TOPIC_URL;
	public String U_SHARE_USER_URL;
	public String WX_APP_ID;
	public String WX_APY_SINGN_KEY;
	public String WX_BEFORE_PAY_URL;
	public String WX_PARNER_ID;
	public String ZFB_NOTIFY_URL;
	public String h5_update_time_stamp;
	/** 侧边栏分组 */
	public SideBarVo[][] SIDEBAR;
	/**
	 * Same two-level nesting as SIDEBAR: the outer index picks the group and the inner index the
	 * entry within it.
	 */
	public SideBarVo[][] SIDEBAR_NEW;
	/** 入口按钮 */
	public EntryButtonVo[] APP_ENTER_BUTTON;
}
