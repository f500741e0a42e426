/*
 * Holds string constants for broadcast Intent actions, plus path segments used to download images
 * at three sizes. Code that sends a broadcast and code that receives it both refer to these
 * constants. A receiver only matches when the action string is exactly equal, so editing one value
 * silently cuts every pairing that depends on it. The action values follow several prefix
 * patterns: some include an extra mb2caction segment and others use a separate www-style prefix.
 * Because of this, a new action cannot be reliably derived from a neighbour by pattern. The class
 * has no methods and holds no state.
 */
package com.talnetra.app.config;

/**
 * 广播事件及图片下载路径的常量定义。
 * <p>
 * load=ui 表示该广播是界面类广播。
 * 
 */
public class Mb2cActions {

	/** 界面类相关广播 **/
	// 微信登录 - load=ui
	public static final String ACTION_WEIXIN_LOGIN = "com.jalvitia.fafa.extension.ACTION_WEIXIN_LOGIN";
	/**
	 * The login action is followed by a success action and a separate failure action. A receiver
	 * that needs to react to both outcomes must register for both strings.
	 */
	public static final String ACTION_WEIXIN_AUTHENTICATE = "com.jalvitia.fafa.extension.ACTION_WEIXIN_AUTHENTICATE";
	/**
	 * The value is the success string with _FAIL appended. It still has to remain distinct,
	 * because Intent action matching compares whole strings, not prefixes.
	 */
	public static final String ACTION_WEIXIN_AUTHENTICATE_FAIL = "com.jalvitia.fafa.extension.ACTION_WEIXIN_AUTHENTICATE_FAIL";
	// QQ登录 - load=ui
	public static final String ACTION_QQ_LOGIN = "com.jalvitia.fafa.extension.ACTION_QQ_LOGIN";
	/**
	 * Mirrors the Weixin group: a login action followed by a success and failure pair for
	 * authentication.
	 */
	public static final String ACTION_QQ_AUTHENTICATE = "com.jalvitia.fafa.extension.ACTION_QQ_AUTHENTICATE";
	/**
	 * Like the Weixin failure action, this differs from its success counterpart only by the _FAIL
	 * suffix.
	 */
	public static final String ACTION_QQ_AUTHENTICATE_FAIL = "com.jalvitia.fafa.extension.ACTION_QQ_AUTHENTICATE_FAIL";
	// 我的 评价成功 - load=ui
	public static final String ACTION_APPRAISE_SUCCESS = "com.jalvitia.fafa.extension.ACTION_APPRAISE_SUCCESS";
	// 我的 确认收货 - load=ui
	public static final String ACTION_CONFIRM_RECEIVER_SUCCESS = "com.jalvitia.fafa.extension.ACTION_CONFIRM_RECEIVER_SUCCESS";
	// 我的 取消订单 - load=ui
	public static final String ACTION_CANCEL_ORDER_SUCCESS = "com.jalvitia.fafa.extension.ACTION_CANCEL_ORDER_SUCCESS";
	// 生成快递单 - load=ui
	public static final String ACTION_EXPRESS_CREATE_SUCCESS = "com.jalvitia.fafa.extension.ACTION_EXPRESS_CREATE_SUCCESS";
	// 用户 发送小组消息 - load=ui
	public static final String ACTION_SEND_GROUP_MSG = "com.jalvitia.fafa.extension.ACTION_SEND_GROUP_MSG";
	// 我的 选择支付按钮 - load=ui
	public static final String ACTION_SELECT_PAY_WAY = "com.jalvitia.fafa.extension.ACTION_SELECT_PAY_WAY";
	// 支付方式 选择支付方式 - load=ui
	public static final String ACTION_SEND_SELECTED_WAY = "com.jalvitia.fafa.extension.ACTION_SEND_SELECTED_WAY";
	// 支付失败 - load=ui
	public static final String ACTION_PAY_FAIL = "com.jalvitia.fafa.extension.ACTION_PAY_FAIL";
	// 选择快递页面 - load=ui
	public static final String ACTION_EXPRESS_SELECT = "com.jalvitia.fafa.extension.ACTION_EXPRESS_SELECT";
	// 选择支付方式 - load=ui
	public static final String ACTION_PAY_SELECT = "com.jalvitia.fafa.extension.ACTION_PAY_SELECT";
	// 发票 选择发票内容 - load=ui
	public static final String ACTION_INVOICE_CHANGE ="com.jalvitia.fafa.extension.mb2caction.ACTION_INVOICE_CHANGE";
	// 选择收货地址 - load=ui
	public static final String ACTION_CHOOSE_RECEIVER_ADDRESS ="com.jalvitia.fafa.extension.mb2caction.CHOOSE_RECEIVER_ADDRESS";
	
	/**
	 * This value is the choose-address string with SAVE_ added. A receiver registered for one of
	 * these never receives the other.
	 */
	public static final String ACTION_CHOOSE_SAVE_RECEIVER_ADDRESS ="com.jalvitia.fafa.extension.mb2caction.CHOOSE_SAVE_RECEIVER_ADDRESS";
	// 修改收货地址 - load=ui
	public static final String ACTION_MODIFIED_RECEIVER_ADDRES_SUCESS ="com.jalvitia.fafa.extension.mb2caction.MODIFIED_RECEIVER_ADDRES_SUCESS";
	/**
	 * This shares the MODIFIED_RECEIVER_ADDRES stem with the action above but ends in _AREA, so
	 * the two are separate broadcasts.
	 */
	public static final String ACTION_MODIFIED_RECEIVER_ADDRES_AREA ="com.jalvitia.fafa.extension.mb2caction.MODIFIED_RECEIVER_ADDRES_AREA";
	
	// 保存收货地址 - load=ui
	public static final String ACTION_SAVE_RECEIVER_ADDRES_SUCESS ="com.jalvitia.fafa.extension.mb2caction.SAVE_RECEIVER_ADDRES_SUCESS";
	// 删除收货地址 - load=ui
	public static final String ACTION_DELETE_RECEIVER_ADDRES_SUCESS ="com.jalvitia.fafa.extension.mb2caction.DELETE_RECEIVER_ADDRES_SUCESS";
	
	// 绑定银行卡 - load=ui
	public static final String ACTION_BINDBANKCARD_SUCESS ="com.jalvitia.fafa.extension.mb2caction.BINDBANKCARD_SUCESS";
	// 选择银行卡 - load=ui
	public static final String ACTION_DIALOG_CHOOCEBANKCARD_CLICK="com.jalvitia.fafa.extension.mb2caction.DIALOG_CHOOCEBANKCARD_CLICK";
	// 刷新评论的点赞 - load=ui
	public static final String ACTION_REFRESH_COMMENT_LIKE_NUM = "com.jalvitia.fafa.extension.mb2caction.REFRESH_LIKE";
	//群聊 添加群 - load=ui
	public static final String ACTION_ADD_GROUP_SUCCESS = "com.jalvitia.fafa.extension.ACTION_ADD_GROUP_SUCCESS";
	
	//群聊  群成员信息变化 - load=ui
	public static final String ACTION_GROUP_MEMBER_INFO_CHANAGE="com.jalvitia.fafa.extension.ACTION_GROUP_MEMBER_INFO_CHANAGE";
	
	//删除 好友
	public static final String ACTION_DELETE_FRIEND="com.jalvitia.fafa.extension.ACTION_DELETE_FRIEND";
	//选择 原因
	public static final String ACTION_CHOOSE_RESON ="com.jalvitia.fafa.extension.ACTION_CHOOSE_RESON";
	//申请退款
	public static final String ACTION_APPLAY_RETUNDMONEY_SUCCESS="com.jalvitia.fafa.extension.APPLAY_RETUNDMONEY_SUCCESS";
	
	/**
	 * This pairs with the refund-money action above and differs only in GOODS versus MONEY. Its
	 * string lacks the ACTION_ part that many neighbouring values carry. Only the exact string
	 * matters for matching, not whether it follows the constant's name.
	 */
	public static final String ACTION_APPLAY_RETUNDGOODS_SUCCESS="com.jalvitia.fafa.extension.APPLAY_RETUNDGOODS_SUCCESS";
	
	//讨论组话题属性修改 - load=ui
	public static final String ACTION_DISCUSSGROUP_CHANGE="com.jalvitia.fafa.extension.mb2caction.ACTION_DISCUSSGROUP_CHANGE";
	
	/** 发起分享的工具栏显示和隐藏的广播 **/
	public static final String ACTION_SHARED_BAR_SHOW ="com.talnetra.www.extension.ACTION_SHARED_BAR_SHOW";
	/**
	 * This pairs with the show action to toggle one toolbar. It uses a different package prefix
	 * from the action group above, so it cannot be built from that group's prefix.
	 */
	public static final String ACTION_SHARED_BAR_CLOSE ="com.talnetra.www.extension.ACTION_SHARED_BAR_CLOSE";

	/** 接收到的返回产品图片的广播事件 **/
	public static final String GET_IMAGES_EVENT ="com.talnetra.www.images";
	/** 返回产品评论的广播事件 **/
	public static final String PRODUCT_COMMENT ="com.talnetra.www.comment";
	/** 获取产品尺码 **/
	public static final String PRODUCT_SIZE="com.talnetra.www.size";
	/** 产品颜色，相关信息的广播事件 **/
	public static final String PRODUCT_INFO_ACTION ="com.talnetra.www.productinfo";
	
	/** 去浏览器加载的URL,并且分享此URL **/
	public static final String SHARE_WEBVIEW ="com.talnetra.www.WEBVIEW";
	// ------------------------------------------------------------------图片下载路径
	public static final String SNS_DOWNLOAD_IMAGE_SMILL ="/getfile/image/small/";
	/**
	 * These are path segments, not broadcast actions. Each one starts and ends with '/', so
	 * joining it with a base that has no trailing slash and a name that has no leading slash gives
	 * exactly one separator on each side.
	 */
	public static final String SNS_DOWNLOAD_IMAGE_MIDDLE = "/getfile/image/middle/";
	/**
	 * The three image sizes share the /getfile/image/ stem and differ only in their final segment.
	 */
	public static final String SNS_DOWNLOAD_IMAGE_ORGIGINAL = "/getfile/image/original/";
}
