/*
 * Holds the broadcast action names shared by the components that send and receive these events.
 * Each constant joins two string literals, so it is a compile-time constant. For example,
 * ACTION_QQ_LOGIN folds to the prefix followed by ".extension.ACTION_QQ_LOGIN". Java inlines such
 * constants into every class that uses them, so a changed value reaches those classes only when
 * they are recompiled. Every value here is distinct. Matching is on the whole string:
 * ACTION_REFRESH_COMMENT_LIKE_NUM, for example, ends in REFRESH_LIKE, not in its own name.
 */
package com.talnetra.www.extension.mb2c;

/**
 * Only static constants; nothing here is created or changed at runtime, and the values follow no
 * single pattern. Most share one literal prefix, the two share-bar actions use a different one,
 * and only some include an "mb2caction" segment.
 */
public class Mb2cActions {

	/**
	 * 第三方登录授权广播
	 */
	public static final String ACTION_QQ_LOGIN = "com.jalvitia.fafa" + ".extension.ACTION_QQ_LOGIN";
	/**
	 * This value has no "mb2caction" segment, like its neighbours. An IntentFilter matches the
	 * whole action, so a receiver registered for the login action does not receive this one.
	 */
	public static final String ACTION_QQ_AUTHENTICATE = "com.jalvitia.fafa" + ".extension.ACTION_QQ_AUTHENTICATE";
	/**
	 * The failure outcome has its own action, so a receiver must register both strings to hear
	 * every authentication result.
	 */
	public static final String ACTION_QQ_AUTHENTICATE_FAIL = "com.jalvitia.fafa" + ".extension.ACTION_QQ_AUTHENTICATE_FAIL";
	/**
	 * This action and the two after it follow the QQ trio exactly, with only the provider word in
	 * the string changed.
	 */
	public static final String ACTION_WEIXIN_LOGIN = "com.jalvitia.fafa" + ".extension.ACTION_WEIXIN_LOGIN";
	/**
	 * The provider's success outcome; it pairs with the failure action on the next line.
	 */
	public static final String ACTION_WEIXIN_AUTHENTICATE = "com.jalvitia.fafa" + ".extension.ACTION_WEIXIN_AUTHENTICATE";
	/**
	 * The provider's failure outcome, kept separate from the success action so that receivers can
	 * tell the two apart by action alone.
	 */
	public static final String ACTION_WEIXIN_AUTHENTICATE_FAIL = "com.jalvitia.fafa" + ".extension.ACTION_WEIXIN_AUTHENTICATE_FAIL";

	/**
	 * 删除好友
	 */
	public static final String ACTION_DELETE_FRIEND = "com.jalvitia.fafa" + ".extension.ACTION_DELETE_FRIEND";

	/**
	 * 讨论组
	 */
	public static final String ACTION_DISCUSSGROUP_CHANGE = "com.jalvitia.fafa" + ".extension.mb2caction.ACTION_DISCUSSGROUP_CHANGE";

	/**
	 * 修改收货地址
	 */
	public static final String ACTION_MODIFIED_RECEIVER_ADDRES_SUCESS = "com.jalvitia.fafa" + ".extension.mb2caction.MODIFIED_RECEIVER_ADDRES_SUCESS";

	/**
	 * 修改收货地址地区
	 */
	public static final String ACTION_MODIFIED_RECEIVER_ADDRES_AREA = "com.jalvitia.fafa" + ".extension.mb2caction.MODIFIED_RECEIVER_ADDRES_AREA";

	/**
	 * 选择收货地址
	 */
	public static final String ACTION_CHOOSE_RECEIVER_ADDRESS = "com.jalvitia.fafa" + ".extension.mb2caction.CHOOSE_RECEIVER_ADDRESS";

	/**
	 * 选择保存收货地址
	 */
	public static final String ACTION_CHOOSE_SAVE_RECEIVER_ADDRESS = "com.jalvitia.fafa" + ".extension.mb2caction.CHOOSE_SAVE_RECEIVER_ADDRESS";

	/**
	 * 删除收货地址
	 */
	public static final String ACTION_DELETE_RECEIVER_ADDRES_SUCESS = "com.jalvitia.fafa" + ".extension.mb2caction.DELETE_RECEIVER_ADDRES_SUCESS";

	/**
	 * 保存收货地址成功
	 */
	public static final String ACTION_SAVE_RECEIVER_ADDRES_SUCESS = "com.jalvitia.fafa" + ".extension.mb2caction.SAVE_RECEIVER_ADDRES_SUCESS";

	/**
	 * 修改地址成功
	 */
	public static final String ACTION_CHANGED_ADDRESS = "com.jalvitia.fafa" + ".extension.mb2caction.CHANGED_ADDRESS";

	/**
	 * 刷新点赞数
	 */
	public static final String ACTION_REFRESH_COMMENT_LIKE_NUM = "com.jalvitia.fafa" + ".extension.mb2caction.REFRESH_LIKE";

	/**
	 * 选中支付方式
	 */
	public static final String ACTION_SELECT_PAY_WAY = "com.jalvitia.fafa" + ".extension.ACTION_SELECT_PAY_WAY";

	/**
	 * 发票信息改变
	 */
	public static final String ACTION_INVOICE_CHANGE = "com.jalvitia.fafa" + ".extension.mb2caction.ACTION_INVOICE_CHANGE";

	/**
	 * 绑定银行卡成功
	 */
	public static final String ACTION_BINDBANKCARD_SUCESS = "com.jalvitia.fafa" + ".extension.mb2caction.BINDBANKCARD_SUCESS";

	/**
	 * 银行卡列表点击后直接返回结果
	 */
	public static final String ACTION_DIALOG_CHOOCEBANKCARD_CLICK = "com.jalvitia.fafa" + ".extension.mb2caction.DIALOG_CHOOCEBANKCARD_CLICK";

	/**
	 * 显示分享栏
	 **/
	public static final String ACTION_SHARED_BAR_SHOW = "com.talnetra.www.extension" + ".ACTION_SHARED_BAR_SHOW";

	/**
	 * 关闭分享栏
	 **/
	public static final String ACTION_SHARED_BAR_CLOSE = "com.talnetra.www.extension" + ".ACTION_SHARED_BAR_CLOSE";

	/**
	 * 取消订单成功
	 **/
	public static final String ACTION_CANCEL_ORDER_SUCCESS = "com.jalvitia.fafa" + ".extension.ACTION_CANCEL_ORDER_SUCCESS";

	/**
	 * 申请退货成功
	 **/
	public static final String ACTION_APPLAY_RETUNDGOODS_SUCCESS = "com.jalvitia.fafa" + ".extension.APPLAY_RETUNDGOODS_SUCCESS";

	/**
	 * 申请退款成功
	 **/
	public static final String ACTION_APPLAY_RETUNDMONEY_SUCCESS = "com.jalvitia.fafa" + ".extension.APPLAY_RETUNDMONEY_SUCCESS";

	/**
	 * 确认收货成功
	 **/
	public static final String ACTION_CONFIRM_RECEIVER_SUCCESS = "com.jalvitia.fafa" + ".extension.ACTION_CONFIRM_RECEIVER_SUCCESS";

	/**
	 * 评价成功
	 **/
	public static final String ACTION_APPRAISE_SUCCESS = "com.jalvitia.fafa" + ".extension.ACTION_APPRAISE_SUCCESS";

	/**
	 * 添加讨论组成功
	 **/
	public static final String ACTION_ADD_GROUP_SUCCESS = "com.jalvitia.fafa" + ".extension.ACTION_ADD_GROUP_SUCCESS";

	/**
	 * 选择退款的原因
	 **/
	public static final String ACTION_CHOOSE_RESON = "com.jalvitia.fafa" + ".extension.ACTION_CHOOSE_RESON";

	/**
	 * 选择物流公司
	 **/
	public static final String ACTION_EXPRESS_SELECT = "com.jalvitia.fafa" + ".extension.ACTION_EXPRESS_SELECT";

	/**
	 * 物流信息创建成功
	 **/
	public static final String ACTION_EXPRESS_CREATE_SUCCESS = "com.jalvitia.fafa" + ".extension.ACTION_EXPRESS_CREATE_SUCCESS";

	/**
	 * 讨论组成员信息改变
	 **/
	public static final String ACTION_GROUP_MEMBER_INFO_CHANAGE = "com.jalvitia.fafa" + ".extension.ACTION_GROUP_MEMBER_INFO_CHANAGE";

	/**
	 * 选支付方式成功
	 **/
	public static final String ACTION_SEND_SELECTED_WAY = "com.jalvitia.fafa" + ".extension.ACTION_SEND_SELECTED_WAY";

	/**
	 * 支付方式
	 **/
	public static final String ACTION_PAY_SELECT = "com.jalvitia.fafa" + ".extension.ACTION_PAY_SELECT";

	/**
	 * 支付失败
	 **/
	public static final String ACTION_PAY_FAIL = "com.jalvitia.fafa" + ".extension.ACTION_PAY_FAIL";

	/**
	 * 群聊讨论组 发送消息
	 **/
	public static final String ACTION_SEND_GROUP_MSG = "com.jalvitia.fafa" + ".extension.ACTION_SEND_GROUP_MSG";

}
