package com.talnetra.app.vo;

public class MessageVo {
	public String voice_time;//时间
	public String msg;  //内容
	public String img_url;  //图片url
	public String voice_url;//语音url
}
