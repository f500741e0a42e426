package com.talnetra.app.vo;

public class MsgVo {
	/**
	 * Defaults of 0, -1 and empty strings apply when a field is never set, so fresh instances need
	 * no null check for msg or token.
	 */
	public int userId =0;
	public String nickName;
	public String ulogo;
	public String msg =""; //最后一条对话内容
	public int msgType=0;   //0 文字 1图片 2声音
	public String lastmsg; //最后一条对话内容
	public String lasttime ="刚刚"; //最后一条对话时间
	/**
	 * -1 marks no chat chosen yet.
	 */
	public int chatId = -1; //过滤id
	public String c  ="chat"; //过滤c
	public String uname; //昵称
	public String token="";
	public int unread = 0; //未读数量
	public int toid=0;  //接收者id
	/**
	 * Boolean object starting at false; it can still be set to null, so compare with care.
	 */
	public Boolean isSendSucceed = false; //发送是否成功
	public int index = 0;
	public int commentId;    //评论
	public float score; //等级
	public String packageName;//包名
	public boolean shareToWeixin = false;//true:直接跳转到微信分享,false:显示分享选择面板
	public String chooseIcon = null;
}
