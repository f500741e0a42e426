/*
 * Fixed strings and small numbers for the MB2C client, held as public static final fields with no
 * methods and no changing state. The values are of a few kinds: absolute base addresses with a
 * port, relative service paths such as /interface/logincheck, bare request names such as
 * OrderFilter, lower-case key tokens, one broadcast action string, and small type codes. Some
 * request names start with a slash (/ShoppingCartDelete, /CollocationFilter) while most do not, so
 * the two forms join differently onto a base address. Each field is a compile-time constant that
 * Java copies into the classes that read it, so a changed value only reaches callers once they are
 * recompiled.
 */
package com.talnetra.app.config;

/**
 * Mb2C业务特殊常量表
 * @name Mb2cPubConst.java
 */
public class Mb2cPubConst {
	/********************** 使用端口区分方式 ********************************/
	/** [常量] <BR>正式测试接口用端口 */
	public static final String MB2C_SERVER_ADDR_8015 = "http://10.100.20.180:8015";
	
	/** [常量] <BR>8017端口服务地址 */
	public static final String MB2C_SERVER_ADDR_8017 = "http://10.100.20.180:8017";

	/** [常量] FaFa MB_BANK_LOGO链接地址 */
	public static final String MB_BANK_LOGO = "http://10.100.5.12/Stylistoriginal/bank/logoicon/";
	
	/** [常量] 删除好友的广播Action */
	public static final String ACTION_DELETE_FRIEND = "com.jalvitia.fafa.extension.ACTION_DELETE_FRIEND";
	
	/** [常量] 供应商基础信息返回 */
	public static final String ORGBASIC_INFO_FILTER = "OrgBasicInfoFilter";

	/** [常量] 平台基础信息返回 */
	public static final String PLAT_FORM_BASICINFO_FILTER = "PlatFormBasicInfoFilter";
	/** [常量] 平台促销折扣金额 */
	public static final String PLATFORMDISAMOUNT = "PlatFormDisAmount";
	/** [常量] 平台促销折扣明细 */
	public static final String PLATFORMRANGEDETAIL = "PlatFormRangeDetail";
	
	/**
	 * Request name for updating the user profile. Like most names in this class it has no leading
	 * slash, unlike path constants such as LOGIN_SERVICE. Appending it directly to
	 * MB2C_SERVER_ADDR_8015 would therefore leave no slash between the port and the name.
	 */
	public static final String USER_UPDATE_PROFILE = "UserUpdateProfile";
	/**
	 * Password reset sent as a bare request name. It is separate from FIND_PASSWORD, which is a
	 * relative path under /api/http, so the two reach the server in different forms.
	 */
	public static final String USER_PASSWORD_RESET = "UserPasswordReset";
	/**
	 * The field name is all upper case, but the value keeps the mixed-case spelling
	 * ChangeUserPassword. Java string equality is case-sensitive, so any code that compares
	 * against this value needs this exact casing.
	 */
	public static final String CHANGEUSERPASSWORD = "ChangeUserPassword";

	/**
	 * Request name for setting a store background. The capital G in BackGround is part of the
	 * value, so a lookup that spells it Background would not match.
	 */
	public static final String STORE_SETBACKGROUND = "StoreSetBackGround";

	/** [常量] 新增提问|咨询类型 */
	public static final String MESSAGE_CREATE = "MessageCreate";
	/**
	 * Query counterpart of MESSAGE_CREATE. Its value follows the Filter suffix that most query
	 * names in this class share.
	 */
	public static final String MESSAGE_FILTER = "MessageFilter";
	/**
	 * Queries replies to messages. Because its value differs from MESSAGE_FILTER, replies and
	 * top-level messages are fetched by separate requests rather than one combined query.
	 */
	public static final String MESSAGE_REPLY_FILTER = "MessageReplyFilter";

	/** [常量] 检查登录服务地址(相对ip地址的) */
	public static final String LOGIN_SERVICE = "/interface/logincheck";
	
	/** [常量] 上传个人头像服务地址(相对ip地址的) */
	public static final String UPLOAD_IMAG_HEAD = "/interface/baseinfo/modifyavatar";
	
	/** [常量] 提交注册用户 */
	public static final String REGIST_USER = "/interface/mobileregister/mobilenumactive";
	
	/** [常量] 获取验证码 */
	public static final String GET_CODE = "/api/http/getcode";
	
	/** [常量] 找回密码 */
	public static final String FIND_PASSWORD = "/api/http/findpassword";
	
	
	/** [常量] 获取应用文件路径 */
	public static final String GET_APP_FILEPATH = "GetAppFilePath";

	/** [常量]获取应用版本信息的请求和反馈*/
	public static final String GET_LAST_VERSIONSUMMARY = "GetLastVersionSummary";

	/** [常量] 查询商品分类 */
	public static final String QUERY_CATEGORY_DATA = "ProductCategoryFilter";
	/**
	 * Unlike most constants here, the field name is in camel case and equals its value exactly.
	 * Searching the code for either the name or the string therefore finds the same uses.
	 */
	public static final String ProductClsCommonSearchFilter="ProductClsCommonSearchFilter";//[常量]商品分类检索接口
	
	/** [常量] 公共商品分类查询 */
	public static final String MB2C_PRODUCTCLSCOMMONSEARCHFILTE = "ProductClsCommonSearchFilte";
	
	/** [常量]BasePriceFilter参数名价格带过滤器*/
	public static final String MB2C_BASEPRICEFILTER="BasePriceFilter";
	
	/** [常量]BaseColorFilter参数名颜色带过滤器*/
	public static final String MB2C_BASECOLORFILTER="BaseColorFilter";
	/** [常量]ProductFilter参数名搜索过滤器*/
	public static final String MB2C_PRODUCT_FILTER="ProductFilter";
	
	/** [常量] 商品子分类查询 */
	public static final String ProductCategorySubItemFilter = "ProductCategorySubItemFilter";

	/** [常量] 检索商品 */
	public static final String ProductClsFilter = "ProductClsFilter";
	
	/** [常量] 商品库存查询StockFilter */
	public static final String MB2C_PRODUCT_STOCK="StockFilter";
	
	
	/** [常量]批量查询商品价格BatchProductPriceFilter */
	public static final String MB2C_BATCHPRODUCTPRICE_FILTER="BatchProductPriceFilter";
	
	/** [常量]品牌|店铺|授权专卖店查询BSParamFilter */
	public static final String MB2C_BSPARAM_FILTER="BSParamFilter";
	
	/** [常量]品牌查询BrandFilter */
	public static final String MB2C_BRAND="BrandFilter";
	
	/** [常量] 加入收藏夹 */
	public static final String MB2C_FAVORITECREATE = "FavoriteCreate";

	/** [常量] 收藏夹商品分类FavoriteProductClsFilter */
	public static final String MB2C_FAVORITE_PRODUCT_FILTER = "FavoriteProductClsFilter";
	/** [常量] 收藏夹单商品查询FavoriteFilter */
	public static final String MB2C_FAVORITE_PRODUCT = "FavoriteFilter";

	/** [常量] 收藏夹单商品删除(根据Key删除)FavoriteDelete */
	public static final String MB2C_FAVORITE_DELETE = "FavoriteDelete";

	/** [常量] 是否在收藏夹FavoriteCountFilter */
	public static final String MB2C_FAVORITE_NUM = "FavoriteCountFilter";

	/** [常量] 加入收藏夹 */
	public static final String USER_FAVORITE_PRODUCT_CREATE = "FavoriteCreateList";

	/** [常量] 删除用户收藏商品 */
	public static final String USER_FAVORITE_PRODUCT_DELETE = "FavoriteDelete";

	/** [常量] 获取搭配精选返回 */
	public static final String WX_COLLOCATION_FASHION_FILTER = "CollocationFashionFilter";
	
	/** [常量] 搭配评论查询 */
	public static final String WX_COLLOCATION_COMMENTFILTER = "WxCollocationCommentFilter";
	
	/** [常量] 获取活动列表返回 */
	public static final String MB2C_ACTIVITY_FILTER = "BSCarouselFilter";

	/** [常量] 意见反馈="SysUserOpinionCreate" */
	public static final String USER_FEEDBACK = "SysUserOpinionCreate";
	
	/** [常量] 促销批次信息查询 */
	public static final String PROMOBATCHINFOSEARCH="PromoBatchInfoSearch";
	
	/** [常量] 帮助文档*/
	public static final String MB2C_OPERATIONINFO_FILTER="OperationInfoFilter";
	
	/*********************************品牌逛街专用常量******************************************************/
	/** [常量] 品牌首页类型 */
	public static final String WX_COLLOCATION_TAGCHILDFILTER = "WxCollocationTagChildFilter";
	
	/** [常量] 用户查询UsersFilter */
	public static final String UsersFilter = "UsersFilter";
	
	/** [常量] 参与秀搭配和招募得信息 */
	public static final String WX_COLLOCATION_HOT = "CollocationBroadcastFilter";

	/** [常量] 店铺运营情况StoreBasicFilter */
	public static final String MB2C_STOREBASIC_FILTER = "StoreBasicFilter";
	
	/** [常量] 获取用户授权品牌列表 */
	public static final String BS_PARAM_Filter = "BSParamFilter";
	
	/**[常量] 对授权分线查询*/
	public static final String BrandOrderFilter="BrandOrderFilter";
	
	/** [常量]S获取搭配精选S返回 */
	public static final String CHOICED_FILTER = "WxCollocationChoicedFilter";

	/** [常量]S获取搭配精选S返回 */
	public static final String MB2C_SELECT_COLLOCTION = "SelectedCollocationFilter";
	/** [常量]已售标签查询 */
	public static final String MB2C_TOTAL_COUNT = "CommonCountTotalFilter";
	
	/*******************************圈子评论常量*****************************/
	/**[常量]圈子评论查询*/
	public static final String MB2C_COMMENTBYPRODCLSID_FILTER="CommentByProdClsIdFilter";
	/**[常量]评论回复创建*/
	public static final String MB2C_COLLOCATION_COMMENT_REPLY_CREATE="CommentReplyCreate";
	/**[常量]评论回复查询*/
	public static final String MB2C_COLLOCATION_COMMENT_REPLY_SEARCH="CommentReplyFilter";
	
	/********************* 品牌首页 ********************************/
	public static final String WXCOLLOCSTION_SETFILTER = "WxCollocationBasicInfoFilter"; // 展示细节
	/**
	 * The value ends in SetFilter, while WXCOLLOCSTION_SETFILTER on the line above holds the
	 * basic-info filter. Choose between these two by their values, since the field names and the
	 * strings do not line up.
	 */
	public static final String WXCOLLOCSTION_LIST = "WxCollocationSetFilter"; // 展示细节
	
	/*******************************我的搭配专用常量*****************************/
	/**[常量]我的搭配 */
	public static final String WX_COLLOCATION_TOPICTAG_TAGFILTER = "WxCollocationTopicTagFilter";//主题
	/**
	 * Holds the same string as WX_COLLOCATION_TOPICTAG_TAGFILTER on the line above, even though
	 * the trailing notes label one theme and the other tag. Either field sends an identical
	 * request name, so the distinction exists only in which field a caller reads.
	 */
	public static final String WX_COLLOCATION_TOPICTAGFILTER = "WxCollocationTopicTagFilter";//标签
	
	/**
	 * Detail request for a single topic within the my-collocation group. Unlike the two entries
	 * above it, this value appears only once in the class.
	 */
	public static final String WX_COLLOCATION_TOPICDETAILFILTER="WxCollocationTopicDetailFilter";
	
	/*******************************搭配详情******************************************************/
	/** [UR]搭配详情**/
	public static final String MB2C_COLLOCATION_DETAIL_FILTER="CollocationDetailFilter";
	/** [UR]分店铺显示搭配详情**/
	public static final String MB2C_SHOPSTOCKFILTER="ShopStockFilter";
	/** [UR]搭配详情订单**/
	public static final String MB2C_ORDERCREATE="OrderCreate";
	/** [UR]搭配浏览记录创建**/
	public static final String MB2C_WXCOLLOCATION_BROWSERCREATE="WxCollocationBrowserCreate";
	
	/** [UR] 搭配Id**/
	public static final String KEY_PRODUCT_ID = "id";
	/** [UR] 判断直接购物或者 次运营商进入*/
	public static final String KEY_SELLER_ID = "key_seller_id";
	
	/** [UR]获取流程ID的id*/
	public static final String KEY_FLOW_GET_ID="key_flow_get_id";
	
	/** [UR]获取流程ID的id*/
	public static final String KEY_FLOW_ID="key_flow_id";
	/** [UR]流程日期*/
	public static final String KEY_FLOW_DATE="Key_flow_date";
	
	/** [常量] 相似搭配过滤器 */
	public static final String COLLOCATION_SIMILAR_BY_CUSTOMTAGFILTER = "CollocationSimilarByCustomTagFilter";
	/** [常量] 增加购物车过滤器 */
	public static final String MB2C_SHOPPING_CART_CREATE = "ShoppingCartCreate";
	
	
	/** logo形象*/
	public static final String MB2C_STOREPERSONALINFO_FILTER="StorePersonalInfoFilter";
	
	/******************** 商品分类和匹配商品*************************/
	//单品牌的商品分类
	public static final String PRODUCTCLSBYBRANDIDFILTER="ProductClsByBrandIdFilter";

	
	/********************************购物车专用常量*****************************/
	/** [常量]  查询购物车*/
	public static final String MB2C_SHOPPING_CARTFILTER = "ShoppingCartFilter";
	/** [常量]  购物车数量 */
	public static final String MB2C_CART_NUM = "ShoppingCartStaticFilter";
	/** [常量]  删除购物车*/
	public static final String MB2C_SHOPPING_CART_DELETE = "/ShoppingCartDelete";
	/** [常量]  更新购物车*/
	public static final String MB2C_SHOPPINGCART_UPDATE = "ShoppingCartUpdate";
	/** [常量]  删除列表*/
	public static final String MB2C_SHOPPINGCART_DELETE_LIST = "ShoppingCartDeleteList";
	/** [常量]  批量添加购物车*/
	public static final String MB2C_SHOPPING_CART_CREATE_LIST = "ShoppingCartCreateList";
	
	
	
	/***********************************货币流水常量**********************************/
	/** [常量] 货币流水 */
	public static final String MB2C_WX_SELLER_BANLANCE_FILTER="WxSellerBalanceFilter";
	
	
	
	/*******************************公共信息需要获取信息**************************************************/
	/** [常量] 请求用户流水 只获取一个用户的资产总和WxSellerBalanceSumFilter */
	public static final String MB2C_WX_SELLER_BANLANCE_SUM_FILTER="WxSellerBalanceSumFilter";
	/*****************************用户下单常量*************************/
	/** [常量] 查询常用地址 */
	public static final String MB2C_RECEIVER_FILTER = "ReceiverFilter";
	/** [常量] 修改用户收货信息 */
	public static final String MB2C_RECEIVER_UPDATE_ADDRESS = "ReceiverUpdate";
	/** [常量] 删除用户地址 */
	public static final String MB2C_RECEIVER_DELETE_ADDRESS = "ReceiverDelete";
	/** [常量] 添加用户地址 */
	public static final String MB2C_RECEIVER_CREATE = "ReceiverCreate";
	/** [常量] 取消默认用户地址 */
	public static final String MB2C_CACEL_DEFAULT_ADDRESS = "ReceiverCancelDefault";
	/** [常量] 地区查询 */
	public static final String MB2C_REGIOON_FILTER = "RegionFilter";

	/*******************************支持类型使用常量************************************************/
	/** 产品 */
	public static final String PRODUCT_TYPE = "1";
	/** 搭配 */
	public static final String COLLOCATION_TYPE = "2";
	/**
	 * Third code in the support-type series, after PRODUCT_TYPE "1" and COLLOCATION_TYPE "2".
	 * These codes are strings, whereas the tab indexes below are ints. Only product and
	 * collocation have an int index, and those indexes reuse the numbers 1 and 2. Orders have no
	 * int counterpart in this class.
	 */
	public static final String ORDER_TYPE = "3";
	/** 产品在 tab 的下标 */
	public static final int PRODUCE_INT_TYPE = 1;
	/** 搭配产在 tab 的下标 */
	public static final int COLLOCATION_INT_TYPE = 2;

	/*******************************流水接口使用常量***********************************************/
	/**流水接口:WxBalanceFlowFilter*/
	public static final String MB2C_WXBALANCE_FLOW_FILTER="WxBalanceFlowFilter";
	/**商家结算流水接口:WxSettleBalanceFlowDetailFilter*/
	public static final String MB2C_WXSETTLEBALANCEFLOW_DETAIL_FILTER="WxSettleBalanceFlowDetailFilter";
	/**收益流水*/
	public static final String MB2C_WXSELLER_BALANCE_FILTER="WxSettleBalanceFlowFilter";
	/**流水接口:WxBalanceFlowDetailFilter*/
	public static final String MB2C_WXBALANCEFLOW_DETAIL_FILTER="WxBalanceFlowDetailFilter";
	
	/***********************************查询店铺和他的店铺专用常量**********************************/
	
	/**[常量] 店铺主页，查询自身店铺*/
		public static final String MB2C_MY_SHOP="MySelfStore";
	/**[Um] 查询其他的店铺*/
	public static final String MB2C_TA_SHOP="AnotherStore";
	/**[Um] 店铺原创搭配过滤器*/
	public static final String MB2C_STORE_ORIGINAL_COLLACTION_FILTER="PersonalCollocationInfoFilter";
	/**[Um] 店铺搭配过滤器*/
	public static final String MB2C_WXCOLLOCATION_EXTERNAL_FILTER = "WxCollocationExternalFilter";
	/**[Um] 店铺分享的搭配过滤器*/
	public static final String MB2C_STORE_SHARE_COLLOCATION_FILTER="SharedCollocationFilter";
	/**[Um] 店铺分享的商品过滤器*/
	public static final String MB2C_STORE_SHARE_PRODUCT_FILTER="SharedProductFilter";
	
	/**[Um] 品牌专卖店*/
	public static final String ORGSUPER_SELLER_FILTER="OrgSuperSellerFilter";
	
	/*************************** 用户模块专用 *************************/
	
	/** [常量] 用户关注查询UserConcernFilter */
	public static final String MB2C_USER_CONCERN_FILTER = "UserConcernFilter";
	/** [常量] 获取用户关注 */
	public static final String GET_USER_CONCERN = "GetUserConcern";
	/** [常量] 用户时尚信息查询 */
	public static final String MB2C_USER_FASHION_FILTER = "UserFashionFilter";
	
	/** 是否是新用户*/
	public static final String USER_CLAIMFILTER="UserClaimFilter";
	
	/** 登录*/
	public static final String LOGINWITHREGISTEREXTERNAL="LoginWithRegisterExternal";
	/** 注册用户*/
	public static final String GeneralRegister="GeneralRegister";
	
	/*****************************搭配共享专用常量*********************************************/
	/**查询某件商品是否为他人搭配*/
	public static final String MB2C_COLLOCATION_SHARED_FILTER="CollocationSharedFilter";
	/*****************************搭配分享专用常量*********************************************/
	public static final String MB2C_COLLOCATION_SHARED_CREATE="CollocationSharedCreate";
	
	/****************************收藏**********************************************************/
	/** [常量] 获取用户等级 */
	public static final String MB2C_USER_GRADE = "SysUserGrowthFilter";
	/** [常量] 获取用户成长值 */
	public static final String SYS_USER_GROWCH_FILTER = "SysUserGrowthFilter";
	/** [常量] 获取勋章等级 */
	public static final String MB2C_ALL_XUNZHANG = "SysPropFilter";
	/** [常量] 获取用户勋章等级 */
	public static final String MB2C_USER_XUNZHANG = "SysUserPropFilter";
	/** [常量] 获取默认的用户等级信息 */
	public static final String MB2C_MAX_GRADE = "GetAllGradeSettings";
	/** [常量] 收藏夹搭配查询FavoriteCollocationFilter */
	public static final String MB2C_FAVORITE_COLLOCATION_FILTER = "FavoriteCollocationFilter";
	
	/**
	 * A lower-case token rather than a request name. Together with WORK_DAY and REST_DAY it forms
	 * a set of three distinct values, so any code matching them needs the exact lower-case
	 * spelling.
	 */
	public static final String ALL_DAY="all_day";
	
	/**
	 * Second of the three day tokens. Its value differs from ALL_DAY and REST_DAY, so plain string
	 * equality tells the three apart.
	 */
	public static final String WORK_DAY="work_day";
	
	/**
	 * Last of the three day tokens. The tokens share no prefix constant, so a further kind would
	 * be a new field written in the same lower-case, underscore-separated style.
	 */
	public static final String REST_DAY="rest_day";
	
	/** [常量] 加入收藏夹 */
	public static final String FavoriteProductCreate = "FavoriteProductCreate";
	/******************************快递相关****************************************************/
	public static final String MB2C_ORDER_EXPRESS_FILTER ="ExpressFilter";
	/**
	 * A lower-case key whose value is simply the field name in lower case.
	 * MB2C_ORDER_EXPRESS_FILTER just above is a request name instead, so the two are not
	 * interchangeable even though both belong to the express group.
	 */
	public static final String EXPRESS_TRANCES = "express_trances";
	/******************************联系卖家**************************************************/
	public static final String SendMessage = "SendMessage";
	/**
	 * Although the name speaks of a concern count, the value is the UserStatisticsFilter request.
	 * Pick it by its value, since the name and the string differ.
	 */
	public static final String USER_CONCERNCOUNTFILTER = "UserStatisticsFilter";
	/**
	 * Creates a concern entry. Its opposite is USER_CONCERNDELETE below, and the two together
	 * bracket the query constants between them.
	 */
	public static final String USER_CONCERNCREATE = "UserConcernCreate";
	/**
	 * Carries UserConcernFilter, which is also the value of USER_CONCERN_FILTER on the next line
	 * and of MB2C_USER_CONCERN_FILTER in the user module section. All three fields send the same
	 * request, and editing one value leaves the other two unchanged.
	 */
	public static final String USER_CONCERNFILTER = "UserConcernFilter";
	/**
	 * Another field holding UserConcernFilter. It differs from USER_CONCERNFILTER above only by
	 * the underscore in its field name.
	 */
	public static final String USER_CONCERN_FILTER = "UserConcernFilter";
	/**
	 * Concern query keyed by a concern id. Its value differs from the general UserConcernFilter
	 * query above, so it selects a different request.
	 */
	public static final String USER_CONCERN_BYCONCERNIDFILTER = "UserConcernByConcernIdFilter";
	/**
	 * Removes a concern entry and is the counterpart of USER_CONCERNCREATE. Like the other names
	 * in this block it has no leading slash.
	 */
	public static final String USER_CONCERNDELETE = "UserConcernDelete";

	/*************************** 主页面Flag 专用 *************************/
	/** [常量] 主页面简单搭配 */
	public static final String FLAG_CONTENT_ITEM = "flag_content_item";
	/** [常量] 主页面参数头 */
	public static final String FLAG_HEAD_ITEM = "flag_head_item";
	/** [常量] 主页面参数脚 */
	public static final String FLAG_BOTTOM_ITEM = "flag_bottom_item";
	
	/***********************************搭配专用常量***********************************************/
	/** [ Url]搭配过滤器 */
	public static final String MB2C_COLLOCATION_FILTER = "/CollocationFilter";
	
	/***********************************搭配专用常量***********************************************/
	/**[ Url]搭配创建 */
	public static final String MB2C_COLLOCATION_CREATE = "/CollocationCreate";
	/***********************************搭配专用常量***********************************************/
	/**[ Url]搭配分享详情过滤器 */
	public static final String MB2C_COLLOCATION_SHARED_DETAIL_FILTER = "/CollocationSharedDetailFilter";
	
	/***********************************我的订单专用常量***********************************************/
	/**[常量] 所有订单=OrderCommonFilter */
	public static final String MB2C_ORDER_COMMON_FILTER="OrderCommonFilter";
	/**[常量] 查询订单数量=OrderStatusTotalFilter */
	public static final String MB2C_ORDER_STATUS_TOTAL_FILTER="OrderStatusTotalFilter";
	
	/**[常量] 取消订单=OrderCancel */
	public static final String MB2C_ORDER_CANCEL="OrderCancel";
	/**[常量] 确认收货=OrderConfirm */
	public static final String MB2C_CONFIRM_RECEIVER="OrderConfirm";
	/**[常量] 退货=OrderReturnCreate */
	public static final String MB2C_RETURN_ORDER_GOODS="OrderReturnCreate";
	/**[常量] 退货零售单创建=ReturnRetailCreate */
	public static final String MB2C_RETURNRETAIL_CREATE="ReturnRetailCreate";
	/**[常量] 货币流水详情*/
	public static final String MB2C_WXSELLERACCOUNT_BYACCOUNT_FILTER="WxSellerAccountByAccountFilter";
	/**[常量] 货币流水*/
	public static final String MB2C_WX_SELLER_ACCOUNT_FILTER="/WxSellerAccountFilter";
	/**[常量] 订单详情*/
	public static final String MB2C_ORDER_DETAIL_FILTER="/OrderDetailFilter";
	
	/**[常量] 订单评价*/
	public static final String MB2C_ORDERCOMMENT_FILTER="/OrderCommentFilter";
	/**[常量] 批量评价*/
	public static final String MB2C_APPRAISE_LIST_CREATE="CommentCreateList";
	
	/**[常量] 搭配评价*/
	public static final String MB2C_APPARISE_COMMENT_CREATE="CommentCreate";
	/**[常量] 促销搭配商品查询*/
	public static final String PROMOTION_COLLOCATION_PRODUCTFILTER="PromotionCollocationProductFilter";
	
	/**[常量] 退货取消*/
	public static final String MB2C_ORDER_RETURN_CANCEL="OrderReturnCancel";
	
	/**[常量] 退货订单查询*/
	public static final String MB2C_REFUND_GOODS_FILTER="OrderReturnFilter";
	/**[常量] 促销折扣计算=PromotionDisCalc */
	public static final String MB2C_PROMOTIONDIS_CALC="PromotionDisCalc";
	/**[常量] 促销的邮费计算=PromotionFeeCalc */
	public static final String MB2C_PROMOTIONFEE_CALC="PromotionFeeCalc";
	/**[常量] 微信支付创建充值=WxPrePayFlowCreate */
	public static final String MB2C_WX_PREPAY_CREATE="WxPrePayFlowCreate";
	/**[常量] 微信支付/通刘余额支付=OrderPaid */
	public static final String MB2C_ORDER_PAID="OrderPaid";
	/**[常量] 优惠券发放=ReleasePromotionCouponNew */
	public static final String RELEASEPROMOTIONCOUPONNEW="ReleasePromotionCouponNew";
	/**[常量] 优惠券商品用户查询=CouponProdUserFilter */
	public static final String COUPONPRODUSERFILTER="CouponProdUserFilter";
	/**[常量] 我的优惠券查询=MyselfCouponFilter */
	public static final String MYSELFCOUPONFILTER="MyselfCouponFilter";
	/**[常量] 用户话费查询=FeeCheck */
	public static final String FEE_CHECK="FeeCheck";
	/**[常量] 用户申请退款=RefundAppCreate */
	public static final String MB2C_REFUND_APP_CREATE="RefundAppCreate";
	/**[常量] 用户退款查询=RefundAppFilter  */
	public static final String MB2C_REFUND_APP_FILTER="RefundAppFilter";
	/**[常量] 用户退款取消=RefundAppCancel  */
	public static final String MB2C_REFUND_APP_CACEL="RefundAppCancel";
	
	/**[常量] 申请退款=OrderRefund  */
	public static final String MB2C_ORDER_REFUND="OrderRefund";
	/*****************************余额提现专用的**************************************************/
	/**[常量] 提现流水查询=WxSellerCashAppFilter  */
	public static final String MB2C_WX_SELLER_CASHAPP_FILTER="WxSellerCashAppFilter";
	/**[常量] 申请提现=WxSellerCashAppCreate */
	public static final String MB2C_WX_SELLER_CASHAPP_CREATE="WxSellerCashAppCreate";
	/**[常量] 提现密码校验=WxSellerCashPwsCheck */
	public static final String MB2C_WX_SELLER_CHECK_PWD="WxSellerCashPwsCheck";
	/**[常量] 佣金结算=CommisionSettleQnDtlUpdate */
	public static final String COMMISION_SETTLE_REQUESTION="CommisionSettleQnDtlUpdate";
	
	/*****************************钱包管理**************************************************/
	public static final String MB2C_WX_SELLER_CARD_FILTER="WxSellerCardFilter";
	
	/**[常量] 钱包卡状态更新=WxSellerCardUpdateState  */
	public static final String MB2C_WXSELLER_CARD_UPDATE_STATE="WxSellerCardUpdateState";
	/**[常量] 银行查询=BaseBankFilter  */
	public static final String MB2C_BASEBANK_FILTER="BaseBankFilter";
	
	/*****************************预约专用**************************************************/
	public static final String ADDBILLAPPOINTMENT = "AddBillAppointment";
	/**
	 * Reads an appointment. It sits between AddBillAppointment above and SaveBillAppointment below
	 * in the appointment group, and each of these has its own request name.
	 */
	public static final String GETBILLAPPOINTMENT = "GetBillAppointment";
	/**
	 * Variant of GETBILLAPPOINTMENT whose value begins with APP_ followed by an underscore, a form
	 * no other request name in this class uses. The two values are distinct, so the two fields
	 * select different requests.
	 */
	public static final String APP_GETBILLAPPOINTMENT = "APP_GetBillAppointment";
	/**
	 * Saves an appointment. Its value is separate from ADDBILLAPPOINTMENT, so adding and saving go
	 * out as two different requests.
	 */
	public static final String SAVEBILLAPPOINTMENT = "SaveBillAppointment";
	
	/*****************************系统专用**************************************************/
	/**[常量] 身份认证=UserAuthentication */
	public static final String UserAuthentication="UserAuthentication";
	/**[常量] 设置支付密码=ChangeCashPws */
	public static final String MB2C_WX_SELLER_CHANGECASHPWS="WxSellerChangeCashPws";
	/**[常量] 查询微信支付账号=PaymentAccountFilter */
	public static final String MB2C_WX_QUERY_ACCOUNT="PaymentAccountFilter";
	/**[常量] 查询余额=WxPesonalBalanceFilter */
	public static final String MB2C_WX_SELLER_ACCOUNT_BY_ACCOUNT_FILTER="WxPesonalBalanceFilter";
	/**[常量] 查找主题=MB2C_QUERY_THEME */
	public static final String MB2C_QUERY_THEME="WxCollocationTopicByListingDateFilter";
	
	/**[常量] 根据商品查搭配=MB2C_WX_SEARCH_COLLOCATION_BY_ID */
	public static final String MB2C_WX_SEARCH_COLLOCATION_BY_ID="WxCollocationSearchByProduct";
	/**[常量] 根据微信ID查用户信息=MB2C_WX_SELLER_BALANCE_BY_WEIXIN_FILTER*/
	public static final String MB2C_WX_SELLER_BALANCE_BY_WEIXIN_FILTER="/WxSellerBalanceByWeiXinFilter";
	
	/**[常量] 微信认证创建用户*/
	public static final String MB2C_WX_SUPER_SELLER_CREATE="/WxSuperSellerCreate";
	/**[常量] 微信认证查询用户=个人资料*/
	public static final String MB2C_WX_SUPER_SELLER_BY_ACCOUNT__FILTER="/WxSuperSellerByAccountFilter";
	/**[常量] 微信认证查询下级用户*/
	public static final String MB2C_WX_SUPER_SELLER_CHILD__FILTER="/WxSuperSellerChildFilter";
	/**[常量] 删除银行卡*/
	public static final String MB2C_WXSELLER_CARD_DELETE="WxSellerCardDelete";
	/**[常量] 添加银行卡*/
	public static final String MB2C_WX_SELLER_CARD_CREATE="WxSellerCardCreate";
	/**[常量] 商品数量关注数分享数*/
	public static final String MB2C_SHARE_NUM="CollocationSharedTotalFilter";
	/**[常量] 评论数量*/
	public static final String MB2C_COMMENT_NUM="CommentCountFilter";
	/**[常量] 评论查询*/
	public static final String MB2C_COMMENT_FILTER="CommentFilter";
	
	/**[常量] 评论列表查询*/
	public static final String MB2C_COMMENT_QUERY_LIST="CommentListFilter";
	/**************************品牌逛街查询商品详情专用=MB2C_SCSIGNRECORD_FILTER*/
	public static final String MB2C_SCSIGNRECORD_FILTER="SCSIGNRECORDFilter";
	
	/**[常量] 订单查询*/
	public static final String MB2C_ORDER_FILTER="OrderFilter";
	
	/** [常量] 相似搭配查询 */
	public static final String COLLOCATON_SIMILARFILTER="CollocationSimilarFilter";
	
	/**[常量] 根据订单查询发票*/
	public static final String INVOICEFILTERBYORDERID="InvoiceFilterByOrderId";
	/**[常量] 发票查询*/
	public static final String MB2C_INVOICE_FILTER="InvoiceFilter";
	
	/** [常量] 圈子自身的发表和自身的评论之间切换常量 */
	public static final String ADD_COMMENT_INFO="addCommentInfo";

	/**[常量] 我的订单常量（待支付订单，待发货，待收货）*/
	public static final String MB2C_ORDER_QUERY_JUDGE="OrderByJudgeStatusFilter";
	
	/**[常量] 每日搭配查询*/
	public static final String WX_COLLOCATION_DAILAYILTER="WxCollocationDailyFilter";
	
	/** [常量] 收藏夹微信品牌推介 */
	public static final String WxCollocationTagMappingByCollocationTagIdsFilter = "WxCollocationTagMappingByCollocationTagIdsFilter";
	
	/**[常量] 商品尺码表查询*/
	public static final String PRODUCT_SIZETABLE_FILTER="ProductSizeTableFilter";
	
	/*****************************商务新加**************************************************/
	//ProductCategorySubItemFilter 查询所有
	//ProductClsCommonSearchFilter 按照规则查询
	//PromotionClsCodeFilter 促销商品的查询
	
	/**[Um] 促销商品查询=PromotionClsCodeFilter  */
	public static final String PRODUCT_DETAIL_DISCOUNT="PromotionClsCodeFilter";
	
	/**
	 * Request name for a designer search by a set of ids. It has no doc comment, and like most
	 * bare names it carries no leading slash.
	 */
	public static final String DESIGNERSEARCHBYIDSFILTER = "DesignerSearchByIdsFilter";
	
	/** [常量] 删除我的评论 */
	public static final String DEL_MY_COMMENT = "delMyComment";
	
}
