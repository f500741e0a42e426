package com.talnetra.www;

/**
 * 关于角色的定义
 */
public class Roles {
	/**
	 * These fields are non-final so that values for each environment can be assigned at runtime.
	 */
	public static String HTTP_SECRET_PART_DEV= "YOUR_HTTP_SECRET_PART_DEV";
	public static String HTTP_SECRET_PART_TEST= "YOUR_HTTP_SECRET_PART_TEST";
	public static String HTTP_SECRET_PART= "YOUR_HTTP_SECRET_PART";
	/**
	 * Request path appended to the host for signed service calls.
	 */
	public static final String HTTP_CONTEXT = "/CallCenter/InvokeSecurity.ashx";
	
	//微圈浏览 ROSTER_ADD
	public static final String ROLE_CIRCLE_VIEW_TREND= "CIRCLE_VIEW_TREND";
	//微圈回复 ROSTER_INVITE
	public static final String ROLE_CIRCLE_REPLY_TREND= "CIRCLE_REPLY_TREND";
	//发动态      CIRCLE_C
	public static final String ROLE_CIRCLE_PUBLISH_TREND= "CIRCLE_PUBLISH_TREND";
	//微圈管理员  WE_C
	public static final String ROLE_CIRCLE_C= "CIRCLE_C";
	//微圈合作商  WE_S
	public static final String ROLE_CIRCLE_S= "CIRCLE_S";
	//请柬浏览   RE_TREND_VIEW
	public static final String ROLE_RE_TREND_VIEW= "RE_TREND_VIEW";
	//邀约关注  RE_TREND_PUBLISH
	public static final String ROLE_RE_TREND_ATTEN= "RE_TREND_ATTEN";
	//VipCLUB管理员  VIPLUB_MANAGE_C
	public static final String ROLE_CROUP_C_RE= "CROUP_C_RE";
	
	//邀约关注        RE_TREND_INVITE
	public static final String ROLE_RE_TREND_INVITE= "RE_TREND_INVITE";
	//发邀约        RE_TREND_PUBLISH
	public static final String ROLE_RE_TREND_PUBLISH= "RE_TREND_PUBLISH";
	//微博管理员 MESSAGE_MANAGE_S
	public static final String ROLE_GROUP_S= "GROUP_S";
	//微博管理员 MESSAGE_MANAGE_C
	public static final String ROLE_GROUP_C= "GROUP_C";
	//微会管理员（发会议） MEETING_MANAGE_C
	public static final String ROLE_MEETING_C= "MEETING_C";
	//群组权限 DISCUSS_GROUP_C
	public static final String ROLE_GROUP_C_EN= "GROUP_C_EN";
	//请柬回复	ROSTER_ADD
	public static final String ROLE_ROSTER_ADD= "ROSTER_ADD";
	//邀请加好友	ROSTER_INVITE
	public static final String ROLE_ROSTER_INVITE= "ROSTER_INVITE";
	//应用商店
	public static final String ROLE_APPCENTER= "APPCENTER";
	//文档浏览
	public static final String ROLE_DOC= "DOC";
	//文档浏览
	public static final String ROLE_DOC_EN= "DOC_EN";
	//文档 增删改
	public static final String ROLE_DOC_9999= "DOC_9999";
	//最高权限
	public static final String ROLE_DOC_10000= "DOC_10000";
	//微邦微圈动态查询 WE_RIGHT_V 
	public static final String ROLE_TREND_VIEW_WE = "TREND_VIEW_WE";
	//例微圈消息发布 WE_RIGHT_C 
	public static final String ROLE_TREND_WE = "TREND_WE";
	//企业成员查询 EN_RIGHT_V 
	public static final String ROLE_EN_CIRCLE_VIEW = "EN_CIRCLE_VIEW";
	//微圈消息企业汇报 EN_RIGHT_C 
	public static final String ROLE_EN_TREND = "EN_TREND";
	//意见反馈 /检查升级 PUBLISH_EN  
	public static final String ROLE_PUBLISH_WE = "PUBLISH_WE";
	//微圈纵横管理 EN_MANAGER_RIGHT_C 
	public static final String ROLE_MANAGER_EN = "MANAGER_EN";
	//意见反馈部门及岗位权限 PUBLISH_EN
	public static final String ROLE_PUBLISH_EN="PUBLISH_EN";
	
	//ORG_VIEW部门通讯录浏览/岗位通讯录浏览
	public static final String ROLE_ORG_VIEW="ORG_VIEW";
	
	//OFFICIAL_RELEASE 消息中心官方发布
	public static final String ROLE_OFFICIAL_RELEASE="OFFICIAL_RELEASE";
	//OFFICIAL_RELEASE_VIEW 消息中心官方查阅
	public static final String ROLE_OFFICIAL_RELEASE_VIEW="OFFICIAL_RELEASE_VIEW";
	
	//S 个人版  V 会员版  J 专家版  N 微大腕版
	public static final String TYPE_AUTHLEVEL_S = "S";
	public static final String TYPE_AUTHLEVEL_V = "V";
	public static final String TYPE_AUTHLEVEL_J = "J";
	public static final String TYPE_AUTHLEVEL_N = "N";
}
