/*
 * Holds the string constants that screens use as keys when passing values to one another, for
 * example as Intent extra names (FaFaPlugin reads KEY_TITLE this way), plus two chat-type labels.
 * Sender and receiver must use the same string, and matching is by value and is case-sensitive,
 * not by field name. Several values differ from their field names, so check the literal before
 * reusing a key.
 */
package com.talnetra.www;

/**
 * 关键字集合
 */
public class Keys {
	/**
	 * A bare, generic value; two different fields with the same value would overwrite each other
	 * in one extras bundle.
	 */
	public static final String KEY_TYPE = "type";
	public static final String KEY_USERID = "userId";
	public static final String KEY_USERNAME = "userName";
	public static final String KEY_USERPORTRAIT = "userPortrait";
	public static final String KEY_SIGNATURE = "userSignature";
	public static final String KEY_SHARE_USERID = "shareid";
	/**
	 * The value is "key_share", not a form of the field name.
	 */
	public static final String KEY_ISSHARE = "key_share";
	public static final String KEY_CHATID = "chatId";
	/**
	 * The value is "key_message", without "type".
	 */
	public static final String KEY_MESSAGE_TYPE = "key_message";
	public static final String KEY_FLAG_GROUP_CHAT_FROM = "key_flag_group_chat_from";
	public static final String KEY_GROUPID = "key_groupid";
	public static final String KEY_GROUP_NAME = "key_group_name";
	public static final String KEY_GROUP_ITEM = "key_group_item";

	/****
	 * 
	 * 业务聊天类型
	 */
	public final static String KEY_BUSINESS_GROUP_TYPE = "GROUP";// 群聊类型
	/**
	 * Compared as upper-case literals, so "chat" would not match.
	 */
	public final static String KEY_BUSINESS_CHAT_TYPE = "CHAT";// 单聊类型

	// 批发
	public final static String KEY_CODE_OBJECT = "code_object";
	public static final String KEY_SHOPCART_AMOUNT = "key_shopcart_amount";
	/**
	 * The value is spelled "key_order_tail", and readers must use that exact string.
	 */
	public static final String KEY_ORDER_DETAIL = "key_order_tail";
	public static final String KEY_SHOP_CODE = "key_shop_code";
	public static final String KEY_PAY_MODEL = "key_pay_model";
	public static final String KEY_INVOICE_INFO = "key_invoice_info";
	public static final String KEY_PAY_WAY = "key_pay_way";
	public static final String KEY_ADDRESS_COLLOCATION = "key_address_collocation";
	public static final String KEY_MODIFIED_ADDRESS = "key_modified_address";
	public static final String KEY_DISCUSS_GROUP_INFO = "key_discuss_group_info";
	public static final String KEY_DISCUSS_GROUP_NAME_MODIFY = "key_discuss_group_name_modify";
	public static final String KEY_ORDER_NO = "key_order_no";
	/**
	 * A separate key from KEY_ORDER_NO; the two strings are not interchangeable.
	 */
	public static final String KEY_ORDER_NUMBER = "key_order_number";
	public static final String KEY_DESIGNER_ID = "key_designer_id";
	/**
	 * Camel case with no "key_" prefix, unlike most keys here.
	 */
	public static final String KEY_OPENID = "openId";
	public static final String KEY_PRODUCT_SELECT_POSITION = "key_product_select_position";
	public static final String KEY_REASON_VALUE = "key_reason_value";
	public static final String KEY_REASON_IS_MONEY = "key_reason_is_money";
	public static final String KEY_PRODUCT_QTY = "key_product_qty";
	/**
	 * The value is just "id".
	 */
	public static final String KEY_PRODUCT_ID = "id";
	/**
	 * The field name spells "MONEEY", but the value spells "money".
	 */
	public static final String KEY_REFUND_GOODS_MONEEY_DETAIL = "key_refund_goods_money_detail";
	public static final String KEY_REFUND_MONEEY_DETAIL = "key_refund_money_detail";

	public static final String KEY_COUNTRY_NAME = "key_country_name";
	public static final String KEY_COUNTRY_ID = "key_country_id";
	public static final String KEY_REGION_ID = "key_region_id";
	public static final String KEY_RETURN_GOODS_ID = "key_return_goods_id";
	public static final String KEY_EXIT_ORDER = "key_exit_order";
	public static final String KEY_SHOW_IMAGE_FLAG = "key_show_image_flag";
	public static final String KEY_ORDER_SEND_TIME = "key_order_send_time";

	// 我的收藏
	public static final String KEY_COLLOCTION = "collocation";
	/**
	 * Its value "IDS" is unrelated to KEY_COLLOCATION_ID below, whose name differs by one letter.
	 */
	public static final String KEY_COLLECATION_ID = "IDS";
	public static final String KEY_COLLOCATION_TYPE = "collocation_type";

	public static final String KEY_IS_MY_COLLOCATION = "key_is_my_collocation";
	public static final String KEY_FUNCTION_ID = "key_function_id";
	public static final String KEY_FUNCTION_PARAMS = "key_function_params";
	public static final String KEY_FUNCTION_MYAPPBUNDLE = "key_function_myappbundle";
	public static final String KEY_FUNCTION_SHOW_TITLE = "key_function_show_title";
	public static final String KEY_FUNCTION_SHOW_BACK = "key_function_show_back";
	public static final String KEY_PRODUCT_DIS_LIST = "key_product_dis_list";
	public static final String KEY_SHOPPINGCART_LIST = "key_shoppingcart_list";
	public static final String KEY_ORDER_STATE_INDEX = "key_order_state_index";

	public static final String KEY_ORDER_FEE = "key_order_fee";
	public static final String KEY_TITLE_FANS_AND_ATTEN = "key_title_fans_and_atten";
	public static final String KEY_GET_STAFF_ID = "key_get_staff_id";

	public static final String KEY_FRAGMENT_INDEX = "key_fragment_index";
	public static final String KEY_ORDER_FILTER = "key_order_filter";
	public static final String KEY_ORDER_EXPRESS = "key_order_express";
	public static final String KEY_ORDER_EXPRESS_TRANCE = "key_order_express_trance";
	public static final String KEY_CONFIRM_ORDER_PAY = "key_confirm_order_pay";
	/**
	 * The value begins with a capital "K", so a lower-case "key_flow_date" would not match it.
	 */
	public static final String KEY_FLOW_DATE = "Key_flow_date";
	public static final String KEY_FLOW_ID = "key_flow_id";
	public static final String KEY_FLOW_GET_ID = "key_flow_get_id";
	public static final String KEY_PRODUCT_LIST = "key_product_list";
	public static final String KEY_PRODUCT_IS_PUTAWAY = "key_product_is_putaway";

	public static final String KEY_DATA = "data";
	/**
	 * The mixed-case value "branD_NAME" must be reproduced exactly.
	 */
	public static final String BRAND_NAME = "branD_NAME";
	/**
	 * The value is shortened to "key_proclass_id".
	 */
	public static final String KEY_PRODUCETCLASS_ID = "key_proclass_id";

	/**
	 * 店主主页
	 */
	public static final String KEY_SELLER_ID = "key_seller_id";
	public static final String KEY_NICKNAME_SHOPDOOR = "key_nickname_shopdoor";
	public static final String KEY_SHOPROOM_USER_ID = "key_shoproom_user_id";
	public static final String KEY_TOP_URL = "key_top_url";
	public static final String KEY_PAY_ID = "key_pay_id";

	// 分享
	public static final String KEY_SHARE_INFO = "shareinfo";
	public static final String KEY_SHARE_JSON = "key_share_json";

	/**
	 * 搭配
	 */
	public static final String KEY_COLLOCATION_ID = "key_collocation_id";
	// 搭配分享
	public static final String KEY_COLLOCATION_SHARE_IMGURL = "key_collocation_ImgUrl";

	// 商品列表过滤条件
	public static final String KEY_PRODUCT_COLLOCATIONDETAIL_FILTER = "key_product_collocationdetail_filter";

	// 搭配评论
	public static final String KEY_COMMENT_ID = "CommentID";
	/**
	 * A camel-case value with no prefix.
	 */
	public static final String KEY_COLLOCATION_COMMENTS = "collocationComments";
	public static final String KEY_COMMENT_URL = "key_comment_url";
	public static final String KEY_COMMENT_LIST = "key_comment_list";
	// 评论列表到评论弹框带的参数
	public static final String KEY_COMMENT_COLLOCATION_SOURCEID_KEY = "key_comment_collocation_sourceid_key";
	/**
	 * The field name reads "SOURCETYPR", while the value spells "sourcetype".
	 */
	public static final String KEY_COMMENT_COLLOCATION_SOURCETYPR_VALUE = "key_comment_collocation_sourcetype_value";
	// 评论弹框到搭配详情带的参数
	public static final String KEY_COMMENT_COLLOCATION_ID_KEY = "key_comment_collocation_id_key";
	public static final String KEY_COMMENT_COLLOCATION_ID_VALUE = "key_comment_collocation_id_value";

	/**
	 * Read by FaFaPlugin.getMessageContent as the "title" field it returns to the page.
	 */
	public static final String KEY_TITLE = "key_title";
	
	public static final String KEY_COLLOCATION_LIKE_LIST = "key_collocation_like_list";
	// 商品评论
	public static final String KEY_PRODUCT_COMMENT_ELEMENT = "key_product_comment_element";
	
	// 搭配点击详情
	public static final String KEY_COLLOCATION_INFO = "key_collocation_info";
	
	
	//分享注册功能
	public static final String KEY_ADD_ADDRESS = "key_add_address";
	
	public static final String KEY_ORDER_SHOW_REFUND_MONEY = "key_order_show_refund_money";//订单详情退款金额

	/**绑定数据**/
	public static final String KEY_IS_BIND_CARD_FIRST_PAGE="key_is_bind_card_first_page";
	public static final String KEY_IS_BIND_CARD="key_is_bind_card";
	
	/**第三方登录值**/
	public static final String KEY_OTHER_LOGIN_ACCOUNT="key_other_login_account";
	public static final String KEY_OTHER_LOGIN_PWD="key_other_login_pwd";
	/**
	 * Has no "key_" prefix, unlike the other keys in this group.
	 */
	public static final String KEY_FROM_CLOUD="from_cloud";
	public static final String KEY_OTHER_LOGIN_JID = "key_other_login_jid";
}
