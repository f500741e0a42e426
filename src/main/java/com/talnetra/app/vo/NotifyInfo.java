package com.talnetra.app.vo;

public class NotifyInfo {
	
	/**
	 * Kept as an int here, while MessageInfo keeps is_read as a string.
	 */
	public int is_read;
	
	public String id;
	//日期
	public String create_time;
	public String message;
	//阅读类型  1 文字 2 图文  
	public String type;
	//创建人  用来跳转
	public UserVo create_user;
	
	public String create_user_id;
	//标题
	public String title;
	
	public String img;
	
	public String jump_id;
	
	/**
	 * Reuses the banner type for the notice's jump or picture data.
	 */
	public MBFunTempBannerVo banner;
}
