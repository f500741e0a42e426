/*
 * Holds shared constants for the mb2c extension: interface names (mostly ending in Filter, Create,
 * Update, Delete or Calc), server base addresses, login paths, payment type codes, and a few int
 * flags and size strings. Every member is public static final and no method is declared, so the
 * class keeps no changing state and needs no call order. All values are literals except
 * MB_BANK_LOGO, which is built from AppConfig.server. Several constants under different names hold
 * the same string, and a few values start with a slash while most do not, so pick a constant by
 * its value, not by its name.
 */
package com.talnetra.www.extension.mb2c;

/**
 * Declares no constructor, so Java supplies a public no-argument one; an instance holds nothing,
 * since every member is static.
 */
public class Mb2cPubConst {

	public final static String USER_CONCERNCOUNTFILTER = "UserStatisticsFilter";//获取我的关注   粉丝    获取我的数量   {filter:{UserId:'user_id',statusId:'7'}}
	/**
	 * The same string is also held by USER_CONCERN_FILTER and MB2C_USER_CONCERN_FILTER further
	 * down; they are separate constants, so editing one leaves the others unchanged.
	 */
	public final static String USER_CONCERNFILTER = "UserConcernFilter";
	public final static String USER_CLAIMFILTER = "UserClaimFilter";
	public final static String ACTION_DELETE_FRIEND = "com.jalvitia.fafa.extension.ACTION_DELETE_FRIEND";
	
	/**
	 * These four hold plain words rather than interface names; IS_RESULT holds the plural
	 * "results" and IS_SUCCESS the mixed-case "isSuccess", and Java string equality is
	 * case-sensitive, so the exact spelling matters.
	 */
	public final static String TOTAL= "total";
	public final static String IS_RESULT= "results";
	public final static String RESULT_MESSAGE= "message";
	public final static String IS_SUCCESS= "isSuccess";
	/**
	 * Holds only a path with a leading slash, with no scheme, host or port, unlike the server
	 * address constants further down.
	 */
	public final static String WEIXIN_LOGIN_INTERFACE= "/api/http/thirdparty/weixinlogin";
	public final static String MB2C_QQ_LOGIN_INTERFACE = "/api/http/thirdparty/tencentlogin";
	/**
	 * WORK_DAY, REST_DAY and ALL_DAY hold lowercase words joined by underscores, unlike the
	 * camel-case values around them.
	 */
	public final static String WORK_DAY= "work_day";
	public final static String REST_DAY= "rest_day";
	
	public final static String ALL_DAY= "all_day";
	public final static String MESSAGE_CREATE= "MessageCreate";
	/**
	 * Names and values do not line up here: WXCOLLOCSTION_SETFILTER holds
	 * "WxCollocationBasicInfoFilter", while WXCOLLOCSTION_LIST holds "WxCollocationSetFilter".
	 */
	public final static String WXCOLLOCSTION_SETFILTER= "WxCollocationBasicInfoFilter";
	public final static String WXCOLLOCSTION_LIST= "WxCollocationSetFilter";
	public final static String WX_COLLOCATION_TAGCHILDFILTER= "WxCollocationTagChildFilter";
	public final static String WX_COLLOCATION_TOPICTAG_TAGFILTER= "WxCollocationTopicTagFilter";
	/**
	 * Named exactly as its value, in camel case, unlike the upper-case names around it.
	 */
	public final static String WxCollocationTagMappingByCollocationTagIdsFilter= "WxCollocationTagMappingByCollocationTagIdsFilter";
	public final static String WX_COLLOCATION_TOPICDETAILFILTER= "WxCollocationTopicDetailFilter";
	public final static String WX_COLLOCATION_DAILAYILTER= "WxCollocationDailyFilter";			// 日常搭配
	/**
	 * Holds the same string as WX_COLLOCATION_TOPICTAG_TAGFILTER above, so either constant yields
	 * an identical value.
	 */
	public final static String WX_COLLOCATION_TOPICTAGFILTER= "WxCollocationTopicTagFilter";
	public final static String WX_COLLOCATION_COMMENTFILTER= "WxCollocationCommentFilter";
	public final static String WX_COLLOCATION_FASHION_FILTER= "CollocationFashionFilter";//时尚干货
	/**
	 * The value "CollocationBroadcastFilter" shares no word with the name HOT; go by the value.
	 */
	public final static String WX_COLLOCATION_HOT= "CollocationBroadcastFilter";// mobi 查询搭配干货mobi
	
	
	/*****************微信卖家安定********************/
	public final static String MB2C_SERVER_ADDR_8015 = "http://10.100.20.180:8015";//支付url
	
	/**
	 * Shares its host with MB2C_SERVER_ADDR_8015, MB2C_ORDER_SERVER_ADDR and MB2C_SERVER_ADDR; the
	 * four differ only in port, and each carries scheme, host and port with no trailing slash.
	 */
	public final static String MB2C_SERVER_ADDR_8017 = "http://10.100.20.180:8017";//正式提现url

	
	
	
	/**
	 * ZFB and WX are short codes whose values equal their own names.
	 */
	public final static String ZFB = "ZFB";//支付宝支付
	public final static String WX = "WX";//微信支付
	
	/**
	 * This name and the next differ only by underscores, yet the values differ:
	 * "WxSellerAccountByAccountFilter" here, "WxPesonalBalanceFilter" in the next.
	 */
	public final static String MB2C_WXSELLERACCOUNT_BYACCOUNT_FILTER="WxSellerAccountByAccountFilter"; //   /WxSellerAccountByAccountFilter
	public final static String MB2C_WX_SELLER_ACCOUNT_BY_ACCOUNT_FILTER="WxPesonalBalanceFilter"; //   /WxPesonalBalanceFilter
	/**
	 * This value and the next start with a slash, unlike the slash-free values on either side, so
	 * the two forms cannot be swapped without changing the resulting string.
	 */
	public final static String MB2C_WX_SELLER_ACCOUNT_FILTER="/WxSellerAccountFilter"; //   /WxSellerAccountFilter
	public final static String MB2C_WX_SELLER_BALANCE_BY_WEIXIN_FILTER="/WxSellerBalanceByWeiXinFilter"; //   /WxSellerBalanceByWeiXinFilter
	/**
	 * These two names spell BANLANCE while their values spell Balance; the value is what the
	 * constant carries.
	 */
	public final static String MB2C_WX_SELLER_BANLANCE_FILTER="WxSellerBalanceFilter"; //   /WxSellerBalanceFilter
	public final static String MB2C_WX_SELLER_BANLANCE_SUM_FILTER="WxSellerBalanceSumFilter"; //   /WxSellerBalanceSumFilter
	public final static String MB2C_WX_SELLER_CARD_FILTER="WxSellerCardFilter"; //   /WxSellerCardFilter
	public final static String MB2C_WX_SELLER_CASHAPP_CREATE="WxSellerCashAppCreate"; //   /WxSellerCashAppCreate
	public final static String MB2C_WX_SELLER_CASHAPP_FILTER="WxSellerCashAppFilter"; //   /WxSellerCashAppFilter
	public final static String MB2C_WX_SELLER_CHANGECASHPWS="WxSellerChangeCashPws"; //   /WxSellerChangeCashPws
	/**
	 * The value puts the words in a different order from the name: "WxSellerCashPwsCheck".
	 */
	public final static String MB2C_WX_SELLER_CHECK_PWD="WxSellerCashPwsCheck"; //   /WxSellerCashPwsCheck
	public final static String MB2C_WX_SELLER_CARD_CREATE="WxSellerCardCreate"; //   /WxSellerCardCreate
	/**
	 * These three values start with a slash, like the two slash-prefixed account filters above.
	 */
	public final static String MB2C_WX_SUPER_SELLER_BY_ACCOUNT__FILTER="/WxSuperSellerByAccountFilter"; //   /WxSuperSellerByAccountFilter
	public final static String MB2C_WX_SUPER_SELLER_CHILD__FILTER="/WxSuperSellerChildFilter"; //   /WxSuperSellerChildFilter
	public final static String MB2C_WX_SUPER_SELLER_CREATE="/WxSuperSellerCreate"; //   /WxSuperSellerCreate
	
	
	
	
	/*******************支付******************************/
	public final static String MB2C_ORDER_PAY_SERVER_ADDR = "http://10.100.20.28:8018"; // 服务器
	/**
	 * Differs from MB2C_ORDER_PAY_SERVER_ADDR in host but not in port, so choosing one of the two
	 * picks which machine is addressed.
	 */
	public final static String MB2C_ORDER_SERVER_ADDR = "http://10.100.20.180:8018";//正式
	/**
	 * The receiver constants cover create, delete, cancel-default, update and filter, and none of
	 * their values carries a leading slash.
	 */
	public final static String MB2C_RECEIVER_CREATE = "ReceiverCreate";
	public final static String MB2C_RECEIVER_DELETE_ADDRESS = "ReceiverDelete";
	public final static String MB2C_CACEL_DEFAULT_ADDRESS = "ReceiverCancelDefault";
	public final static String MB2C_RECEIVER_UPDATE_ADDRESS = "ReceiverUpdate";
	public final static String MB2C_RECEIVER_FILTER = "ReceiverFilter";
	public final static String MB2C_ORDERCREATE = "OrderCreate";

	public final static String MB2C_STOREPERSONALINFO_FILTER = "StorePersonalInfoFilter";					// 我的店铺个人信息
	public final static String MB2C_STOREBASIC_FILTER = "StoreBasicFilter";									// 我的店铺所有信息
	/**
	 * Starts with a slash, while the order constants next to it do not.
	 */
	public final static String MB2C_ORDERCOMMENT_FILTER = "/OrderCommentFilter";							// 订单商品评价
	public final static String MB2C_ORDER_STATUS_TOTAL_FILTER = "OrderStatusTotalFilter";					// 所有订单状态数量
	public final static String MB2C_ORDER_QUERY_JUDGE = "OrderByJudgeStatusFilter";							// 查询已支付未评价订单数量
	
	public final static String MB2C_ORDER_FILTER = "OrderFilter";											// 订单列表
	public final static String MB2C_ORDER_DETAIL_FILTER = "/OrderDetailFilter";								// 订单详情列表
	public final static String MB2C_REFUND_APP_FILTER = "RefundAppFilter";									// 查询售后服务信息
	public final static String MB2C_REFUND_APP_CACEL = "RefundAppCancel";									// 售后服务退货取消
	public final static String MB2C_ORDER_EXPRESS_FILTER = "ExpressFilter";									// 查询快递信息
	public final static String MB2C_REFUND_APP_CREATE = "RefundAppCreate";									// 创建退款单
	public final static String MB2C_ORDER_REFUND= "OrderRefund";												// 订单退款   退货
	/**
	 * Carries the same trailing comment as MB2C_REFUND_APP_CACEL yet a different value,
	 * "OrderReturnCancel" against "RefundAppCancel"; choose by value.
	 */
	public final static String MB2C_ORDER_RETURN_CANCEL = "OrderReturnCancel";													// 售后服务退货取消
	public final static String MB2C_CONFIRM_RECEIVER = "OrderConfirm";					// 确认收货
	public final static String MB2C_ORDER_PAID = "OrderPaid";							// 标记订单已支付
	public final static String MB2C_ORDER_COMMON_FILTER = "OrderCommonFilter";
	public final static String MB2C_ORDER_CANCEL = "OrderCancel";							// 取消订单
	/**
	 * Holds the same string as SYS_USER_GROWCH_FILTER further down.
	 */
	public final static String MB2C_USER_GRADE="SysUserGrowthFilter"; //=UserId:’51’
	//抽奖
	public final static String BS_PARAM_Filter	="BSParamFilter";
	/**
	 * Holds the same string as BS_PARAM_Filter just above.
	 */
	public final static String MB2C_BSPARAM_FILTER = "BSParamFilter";
	public final static String MB2C_SCSIGNRECORD_FILTER = "SCSIGNRECORDFilter";
	//购物车
	public final static String MB2C_SHOPPINGCART_UPDATE = "ShoppingCartUpdate";
	//店铺无货下架
	public final static String MB2C_SHOPSTOCKFILTER="ShopStockFilter";
	
	
	
	
	
	
	/*****商品详细******/
	public final static String GET_LAST_VERSIONSUMMARY= "GetLastVersionSummary";
	public final static String GET_APP_FILEPATH= "GetAppFilePath";
	//商品详细
	public final static String PRODUCT_DETAIL = "ProductClsFilter";
	/**
	 * PRODUCT_DETAIL above holds "ProductClsFilter", not "ProductFilter"; the two values are
	 * distinct.
	 */
	public final static String MB2C_PRODUCT_FILTER = "ProductFilter";
	public final static String MB2C_PRODUCTClSByBRANDIDFILTER = "ProductClsByBrandIdFilter";
	public final static String MB2C_BATCHPRODUCTPRICE_FILTER = "BatchProductPriceFilter";
	public final static String MB2C_SERVER_ADDR = "http://10.100.20.180:8016";	// 服务器地址:8016
	/* 微博应用基本资料 */
	public final static String MB2C_WEIBO_APPID = "YOUR_WEIBO_APP_KEY";
	public final static String MB2C_QQ_APPID = "YOUR_QQ_APP_ID";
	
	public final static String MB2C_APPARISE_COMMENT_CREATE="CommentCreate";//评价
	/**
	 * The single and batch forms differ only by the "List" suffix on the value.
	 */
	public final static String MB2C_APPRAISE_LIST_CREATE="CommentCreateList"; //批量评价
	public final static String MB2C_TOTAL_COUNT="CommonCountTotalFilter"; //总数量
	public final static String MB2C_REGIOON_FILTER="RegionFilter"; //省市级
	
	/**
	 * Batch form of MB2C_SHOPPING_CART_CREATE further down; the two values differ only by the
	 * "List" suffix.
	 */
	public final static String MB2C_SHOPPING_CART_CREATE_LIST="ShoppingCartCreateList";
	//超级会话
	public final static String ORGSUPER_SELLER_FILTER="OrgSuperSellerFilter";
	public final static String MESSAGE_FILTER="MessageFilter";
	public final static String MESSAGE_REPLY_FILTER="MessageReplyFilter";
	/*****************************************************************************
	 * 购物车
	 ****************************************************************************/
	public final static String MB2C_PROMOTIONFEE_CALC="PromotionFeeCalc";
	/**
	 * Pairs with MB2C_PROMOTIONFEE_CALC; the two values differ only in "Dis" against "Fee".
	 */
	public final static String MB2C_PROMOTIONDIS_CALC="PromotionDisCalc";
	/* 获取单品库存 */
	public final static String MB2C_PRODUCT_STOCK = "StockFilter";											// 获取单品库存
	
	/* 修改购物车（结算中） */
	public final static String MB2C_SHOPPING_CART_CREATE = "ShoppingCartCreate";	
	/* 获取购物车列表 */
	public final static String MB2C_SHOPPING_CARTFILTER = "ShoppingCartFilter";							// 获取购物车列表
	/* 删除购物车商品 */
	public final static String MB2C_SHOPPING_CART_DELETE = "/ShoppingCartDelete";
	/**
	 * No leading slash, while MB2C_SHOPPING_CART_DELETE just above has one.
	 */
	public final static String MB2C_SHOPPINGCART_DELETE_LIST = "ShoppingCartDeleteList";

	/* change the value of cart num */
	public final static int CART_NUM_CHANGED = 64000;
	
	// 我的收藏--product
	public final static String MB2C_FAVORITE_PRODUCT = "FavoriteFilter";
	// 收藏商品品牌品类
	public final static String MB2C_FAVORITE_PRODUCT_FILTER = "FavoriteProductClsFilter";
	// 搭配详情
	public final static String MB2C_COLLOCATION_DETAIL_FILTER = "CollocationDetailFilter";
	// 取消收藏
	public final static String MB2C_FAVORITE_DELETE = "FavoriteDelete";
	// 我的收藏--collocation
	public final static String MB2C_FAVORITE_COLLOCATION_FILTER = "FavoriteCollocationFilter";
	// 查看搭配分享列表
	public final static String MB2C_COLLOCATION_SHARED_FILTER = "CollocationSharedFilter";

	/**
	 * A String, not an int: ORDER_TYPE.equals("3") is true, but it never equals the Integer 3.
	 */
	public final static String ORDER_TYPE = "3";
	public final static String MB2C_FAVORITE_NUM = "FavoriteCountFilter";
	
	
	//统计消息
	public final static String USER_CONCERN_FILTER="UserConcernFilter";
	
	//官方认证店铺推荐
	public final static String MB2C_MAX_GRADE = "GetAllGradeSettings";
	
	/**
	 * 收藏搭配
	 */
	public final static String MB2C_FAVORITECREATE = "FavoriteCreate";				// 创建收藏
	/**
	 * 店铺排行榜
	 */
	public final static String MB2C_BRAND = "BrandFilter";																// 品牌
	public final static String MB2C_WXCOLLOCATION_BROWSERCREATE = "WxCollocationBrowserCreate";							// 创建搭配浏览量
	public final static String MB2C_ACTIVITY_FILTER = "BSCarouselFilter";															// 查询活动轮播
	public final static String MB2C_SPECIAL_ACTIVITY_FILTER = "PromotionCollocationProductFilter";	// 查询可参加的单品活动列表	
	
	/* 获取搭配详细信息（商品、品牌、品类、颜色、认证等级） */
	public final static String MB2C_WXCOLLOCATION_EXTERNAL_FILTER = "WxCollocationExternalFilter";        // 微信搭配外部信息查询   {"filter":{"CollocationId":111}}
	
	public final static String COLLOCATION_SIMILAR_BY_CUSTOMTAGFILTER = "CollocationSimilarByCustomTagFilter";        // 根据customTag 获取相似搭配集合列表
	public final static String COLLOCATON_SIMILARFILTER = "CollocationSimilarFilter";        // 获取相似搭配
	
	/* 专题内部信息 */
	public final static String MB2C_QUERY_THEME = "WxCollocationTopicByListingDateFilter";          // 通过时间查询专题信息   {"filter":{}}
	
	/* 查询搭配数量 */
	public final static String MB2C_SHARE_NUM = "CollocationSharedTotalFilter";														//{filter:{'CollocationId':'WS0000067'}}
	/* 查询评价数量 */
	public final static String MB2C_COMMENT_NUM = "CommentCountFilter";																	// {filter:{ProductId:'',status:'1',isComment:'1',result:'6',commentType:'1'}}
	/**
	 * One of several comment lookups here, next to CommentCountFilter above and
	 * CommentByProdClsIdFilter and CommentListFilter further down; each is a separate value.
	 */
	public final static String MB2C_COMMENT_FILTER = "CommentFilter";
	/* 查询搭配评论数量 */
	public final static String MB2C_COLLOCATION_COMMENT_REPLY_SEARCH = "CommentReplyFilter";
	public final static String MB2C_COLLOCATION_COMMENT_REPLY_CREATE = "CommentReplyCreate";
	
	
	//搭搭客户端标示
	public final static int COLLOCATION_INT_TYPE = 2;
	/**
	 * COLLOCATION_TYPE and PRODUCT_TYPE are the string forms of COLLOCATION_INT_TYPE and
	 * PRODUCE_INT_TYPE, so changing one of a pair needs the same change in the other to keep 2
	 * with "2" and 1 with "1".
	 */
	public final static String COLLOCATION_TYPE = "2";
	public final static int PRODUCE_INT_TYPE = 1;
	public final static String PRODUCT_TYPE = "1";
	
	/* 查询购物车商品数量 */
	public final static String MB2C_CART_NUM = "ShoppingCartStaticFilter";
	
	/**
	 * These two values start with a slash, unlike MB2C_COLLOCATION_SHARED_CREATE below.
	 */
	public final static String MB2C_COLLOCATION_FILTER = "/CollocationFilter";					// 搭配列表
	public final static String MB2C_COLLOCATION_CREATE = "/CollocationCreate";		// 创建搭配
	
	/* 搭配分享 */
	public final static String MB2C_COLLOCATION_SHARED_CREATE = "CollocationSharedCreate";	// 分享搭配
	
	/* 搭配分享 */
	public final static String MB2C_COLLOCATION_SHARED_DETAIL_FILTER = "/CollocationSharedDetailFilter";	// 查看搭配分享列表
	
	
	public final static String USER_CONCERNCREATE="UserConcernCreate";						// 添加关注
	//搭配回收机
	public final static String MB2C_RETURNRETAIL_CREATE="ReturnRetailCreate";					//回收
	
	/**
	 * The value "SysUserOpinionCreate" does not contain the word used by the name; go by the
	 * value.
	 */
	public final static String USER_FEEDBACK="SysUserOpinionCreate";
	/**
	 * Two distinct int codes, 11111 and 48888884, so a single equality test tells which one a
	 * value is.
	 */
	public final static int SHARE_SUCCEE = 11111;
	public final static int SHARE_ERROR = 48888884;
	
	public final static String MB2C_WXSELLER_BALANCE_FILTER="WxSettleBalanceFlowFilter";
	public final static String MB2C_COMMENTBYPRODCLSID_FILTER="CommentByProdClsIdFilter";
	/**
	 * This constant and the next carry the same trailing comment but distinct values:
	 * "WxSettleBalanceFlowDetailFilter" and "WxBalanceFlowDetailFilter".
	 */
	public final static String MB2C_WXSETTLEBALANCEFLOW_DETAIL_FILTER="WxSettleBalanceFlowDetailFilter";					//获取用户账户发送接口
	public final static String MB2C_WXBALANCEFLOW_DETAIL_FILTER="WxBalanceFlowDetailFilter";					//获取用户账户发送接口
	public final static String MB2C_WXBALANCE_FLOW_FILTER="WxBalanceFlowFilter";					//获取用户账户列表接口
	public final static String MB2C_WX_QUERY_ACCOUNT="PaymentAccountFilter";								//查询用户账户列表接口
	public final static String MB2C_WX_PREPAY_CREATE="WxPrePayFlowCreate";				//创建充值接口
	public final static String MB2C_WXSELLER_CARD_DELETE="WxSellerCardDelete";//删除卡信息
	public final static String MB2C_WXSELLER_CARD_UPDATE_STATE="WxSellerCardUpdateState";//修改卡信息修改默认卡
    public final static String MB2C_BASEBANK_FILTER="BaseBankFilter"; //   BaseBankFilter
    /**
     * Return lookup and creation use "OrderReturnFilter" and "OrderReturnCreate", both without a
     * leading slash.
     */
    public final static String MB2C_REFUND_GOODS_FILTER = "OrderReturnFilter";// 查询退货单
	public final static String MB2C_RETURN_ORDER_GOODS = "OrderReturnCreate";									// 订单建立退货单
	
    //特权套装  成长值 41 //成长值记录列表 125
  	public final static String SYS_USER_GROWCH_FILTER="SysUserGrowthFilter";
  	// 徽章
  	public final static String MB2C_ALL_XUNZHANG = "SysPropFilter";//所有的徽章
  	public final static String MB2C_USER_XUNZHANG = "SysUserPropFilter";//用户获取徽章
    
    /**
     * A base URL ending in a slash, on the server of AppConfig.server. The bank's logo file name is
     * appended directly after it, as the trailing comment indicates.
     */
    public final static String MB_BANK_LOGO=com.talnetra.app.AppConfig.server + "/Stylistoriginal/bank/logoicon/";//银行图标  +csslogo (线上)
    public final static String CHOICED_FILTER = "WxCollocationChoicedFilter";//时尚穿搭列表查询
    public final static String SAVEBILLAPPOINTMENT="SaveBillAppointment";//创建 修改预约记录
    /**
     * Its trailing comment matches those of APP_GETBILLAPPOINTMENT and GETBILLAPPOINTMENT near the
     * end, but the three values all differ.
     */
    public final static String ADDBILLAPPOINTMENT="AddBillAppointment";//查询会员预约记录
    
    public final static String MB2C_SELECT_COLLOCTION = "SelectedCollocationFilter";//查询会员选择的搭配
    public final static String USER_CONCERN_BYCONCERNIDFILTER = "UserConcernByConcernIdFilter";// 查询关注表方法
    public final static String USER_CONCERNDELETE = "UserConcernDelete";// 删除关注表方法
    public final static String USER_UPDATE_PROFILE = "UserUpdateProfile";// 用户修改接口
	/**
	 * Declared public static final rather than public final static; the order of modifiers changes
	 * nothing.
	 */
	public static final String GET_USER_CONCERN = "GetUserConcern";
    
    public final static String MB2C_OPERATIONINFO_FILTER = "OperationInfoFilter";// 根据数据表名（条形码规则）查询条形码
    
    public final static String MB2C_INVOICE_FILTER = "InvoiceFilter";// 获取发票类型列表
    public final static String INVOICEFILTERBYORDERID = "InvoiceFilterByOrderId";// 根据订单Id获取发票类型列表
    
    public final static String MB2C_STORE_ORIGINAL_COLLACTION_FILTER = "PersonalCollocationInfoFilter";// 获取个人搭配信息
    public final static String MB2C_STORE_SHARE_COLLOCATION_FILTER = "SharedCollocationFilter";// 获取个人分享搭配信息
    public final static String MB2C_STORE_SHARE_PRODUCT_FILTER = "SharedProductFilter";// 获取个人分享产品信息
    public final static String ORGBASIC_INFO_FILTER = "OrgBasicInfoFilter";// 获取商家Id
    
    public final static String PRODUCT_SIZETABLE_FILTER = "ProductSizeTableFilter";//应该是根据ProductCode查询   只有产品吊牌上的产品编码
    public static final String MB2C_MY_SHOP = "MySelfStore";// 我的店
    public static final String MB2C_TA_SHOP = "AnotherStore";// Ta的店
    public static final String MB2C_WX_SEARCH_COLLOCATION_BY_ID = "WxCollocationSearchByProduct";
    
    public static final String MB2C_USER_FASHION_FILTER = "UserFashionFilter";// 喜欢的风格标签
    /**
     * A third constant holding "UserConcernFilter", next to USER_CONCERNFILTER and
     * USER_CONCERN_FILTER.
     */
    public static final String MB2C_USER_CONCERN_FILTER = "UserConcernFilter";// 关注
    
    public final static String STORE_SETBACKGROUND = "StoreSetBackGround";
	
/****************************************************************
 *                      成长值
 ******************************************************************/
	public static final String COMMISION_SETTLE_REQUESTION = "CommisionSettleQnDtlUpdate";//佣金提现
	
/****************************************************************
 *                      订单物流
 ******************************************************************/
	public static final String EXPRESS_TRANCES = "express_trances";//物流
	
	public static final String APP_GETBILLAPPOINTMENT = "APP_GetBillAppointment";//查询会员预约记录
	/**
	 * Shares its trailing comment with APP_GETBILLAPPOINTMENT, but the values differ by the "APP_"
	 * prefix.
	 */
	public static final String GETBILLAPPOINTMENT="GetBillAppointment";//查询会员预约记录
	
	//（资讯/爆料 详情评论）
	public static final String MB2C_COMMENT_QUERY_LIST="CommentListFilter";
	
	/**
	 * Holds a prefix that ends in an underscore; for example, "fun_" + "x" would give "fun_x".
	 */
	public static final String fun_code = "fun_";
	/**
	 * Holds two numbers joined by a lowercase x as a single string, not as two ints.
	 */
	public static final String notifition_url_size = "300x300";
}
