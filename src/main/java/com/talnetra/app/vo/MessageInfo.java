package com.talnetra.app.vo;

import com.google.gson.annotations.SerializedName;

public class MessageInfo {
	
	/**
	 * 跳转页面 ！
	 */
	public static int MESSAGE_TYPE_JUMP = 0;
	/**
	 * 消息
	 */
	public static int MESSAGE_TYPE_MESSAGE = 17;
	/**
	 * 通知
	 */
	public static int MESSAGE_TYPE_NOTITY = 18;
	
	/**
	 * Holds one of the MESSAGE_TYPE values above, 0, 17 or 18, or another value from the server.
	 */
	public int type;
	//接受者
	public String user_id;
	public String head_img;
	public String nick_name;
	public String head_v_type;
	public String message;
	public String create_time;
	public String mess_id;
	public int un_read_num;
	public String id;
	public String is_read;
	
	/**
	 * The JSON key "jump" fills jumpVo.
	 */
	@SerializedName("jump")
	public MBFunTempBannerVo jumpVo;
	//跳转方式
//	1：系统专题
//	2：品牌街KOL照片
//	3：品牌列表
//	4：发布的KOL
//	5：红人秀单品详情
//	6：首页专题
//	7：百科专题
//	8：日志详情
//	9：用户主页
//	10：圈子列表（帖子类型：0 全部，1 开放，2：闭合，3：官方）
//	11：卖场详情页控制台
//	12：时间轴详情
//	13：美搭达人
//	14：品牌馆
//	15：搜索
}
