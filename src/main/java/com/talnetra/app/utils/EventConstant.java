/*
 * Holds readable event labels as string constants, grouped by app area: product and order actions,
 * information, search, main screen tabs, hot page, categories, inspiration, shopping bag, personal
 * center and miscellaneous modules. The class has no methods. Its text values, not the field
 * names, are what reach whatever code consumes them, so changing a value changes the recorded
 * label.
 */
package com.talnetra.app.utils;

/**
 * @Description 事件 常量
 */
public class EventConstant {
	/**
	 * 商品服务
	 */
	public static String ADD_SHOPPINGCART_EVENT = "加入购物车";
	/**
	 * The order events follow the cart event: creating an order and paying for it.
	 */
	public static String CREATE_ORDER_EVENT = "创建订单";
	public static String PAY_ORDER_EVENT = "订单支付";

	// -------------------------------------------------->
	/**
	 * 信息服务
	 */
	public static String PRODUCT_ONCLICK = "商品点击";
	/**
	 * The label means jumping from an information item to a product detail page.
	 */
	public static String INFO_TO_PRODUCT_DETAIL = "资讯跳商品详情";

	// -------------------------------------------------->
	/**
	 * 搜索服务
	 */
	public static String SEARCH_ONCLICK = "搜索点击";
	/**
	 * The search group holds both the entry points (home, category, inspiration) and the choices
	 * made inside the search results.
	 */
	public static String HOME_SEARCH = "首页搜索";
	public static String CATEGORY_SEARCH = "分类搜索";
	public static String INSPIRATION_SEARCH = "灵感搜索";
	public static String FILTER_ONCLICK = "筛选点击";
	public static String SIDEBAR_ONCLICK = "侧边栏分类选择";
	public static String SEARCH_CATEGORY_SWITCH = "搜索分类选择";
	/**
	 * Gender and lifestyle tabs in search. ALL_SELECTED is the unfiltered tab.
	 */
	public static String MAN_SELECTED = "男士选择";
	public static String WOMAN_SELECTED = "女士选择";
	public static String LIFE_SELECTED = "生活选择";
	public static String ALL_SELECTED = "全部选择";
	/**
	 * These switch the kind of search result shown: single product, brand or information.
	 */
	public static String SEARCH_PRODUCT_SELECTED = "单品选择";
	public static String SEARCH_BRAND_SELECTED = "品牌选择";
	public static String SEARCH_INFO_SELECTED = "资讯选择";
	public static String SEARCH_KEYWORD = "关键字";
	/**
	 * The label marks a search that returned no results.
	 */
	public static String SEARCH_NO_DATA = "搜索无结果";

	// -----------------------------------MainAvticity--------------->
	/**
	 * 首页主界面
	 */
	public static String MAIN_HOME_PAGE_SELECTED = "首页点击";
	/**
	 * The six MAIN_*_SELECTED labels mark taps on the main screen's bottom tabs.
	 */
	public static String MAIN_CATEGORY_SELECTED = "分类点击";
	public static String MAIN_INSIRATION_SELECTED = "灵感点击";
	public static String MAIN_MESSAGE_SELECTED = "消息点击";
	public static String MAIN_SHOPPING_BAG_SELECTED = "购物袋点击";
	public static String MAIN_MINE_SELECTED = "我的点击";
	/**
	 * These four order actions sit in the main-screen group. Their labels name review, confirming
	 * receipt, returning goods and refund.
	 */
	public static String EVALUATE = "评价";
	public static String CONFIRM_RECEIPT = "确认收货";
	public static String RETURN_PURCHASE = "退货";
	public static String RETURN_MONEY = "退款";
	/**
	 * The label marks a tap on the carousel at the top of the main screen.
	 */
	public static String MAIN_TOP_VIEWPAGER = "轮播图点击";

	// -----------------------------------HotFragment--------------->
	/**
	 * 首页主图
	 */
	public static String HOT_ONCLICK = "热门点击";
	/**
	 * The hot-page group covers its top banner, brands, the category "more" entry and individual
	 * category items.
	 */
	public static String HOT_TOP_VIEWPAGER = "热门顶部点击";
	public static String HOT_BRAND_ONCLICK = "热门品牌点击";
	public static String HOT_CATEGORY_MORE_ONCLICK = "热门品类点击";
	public static String HOT_CATEGORY_ITEM_ONCLICK = "热门类目点击";

	// -----------------------------------ClassificaFragment--------------->
	/**
	 * 分类主界面
	 */
	public static String CLASSIFICATION_PAVILION_ONCLICK = "品类点击";
	public static String CLASSIFICA_BRAND_FRAGMENT_ONCLICK = "品牌点击";
	/**
	 * The label means navigating to brand details, separate from the brand tab click above it.
	 */
	public static String CLASSIFICA_BRAND_ITEM_ONCLICK = "跳转品牌详情";

	// -----------------------------------InspirationFragment------------------------->
	/**
	 * 灵感主界面
	 */
	public static String INSPIRATION_INFO_ONCLICK = "灵感资讯点击";
	public static String INSPIRATION_FAN_ONCLICK = "灵感范儿点击";
	public static String INSPIRATION_FAN_ITEM_ONCLICK = "灵感范儿条目点击";
	public static String INSPIRATION_ATTENTION_ONCLICK = "灵感关注点击";
	/**
	 * The label marks a tap on a recommended expert user.
	 */
	public static String INSPIRATION_ATTENTION_RECOMMEND_PERSON = "为你推荐的达人点击";
	/**
	 * The label marks a tap on an outfit item posted by a followed user.
	 */
	public static String ATTENTION_TO_THE_COLLOCATION_OF_PEOPLE = "关注人的搭配条目点击";

	// --------------------------ShoppingBagFragment------------------>
	/**
	 * 购物主界面
	 */
	public static String SHOPCART_GO_FOR_A_STROLL = "购物袋去逛逛点击";
	/**
	 * The labels mark a tap on a featured new item and on bundle purchase.
	 */
	public static String OPTIMIZATION_ITEM_ONCLICK = "优选新品点击";
	public static String COLLOCATION_PURCHASE = "搭配购点击";

	// ---------------------------MineFragment---------------------->
	/**
	 * 个人中心
	 */
	public static String MINE_SETTING_ONCLICK = "设置点击";
	public static String MINE_HEAD_PORTRAITS_ONCLICK = "头像点击";
	public static String MINE_ORDER_ONCLICK = "查看订单点击";
	public static String ADDRESS_MANAGEMENT_ONCLICK = "地址管理点击";
	public static String MINE_MEMBER_ONCLICK = "我的会员点击";
	public static String MINE_COUPON_ONCLICK = "我的范票点击";
	public static String MINE_ONINE_SERVICE_ONCLICK = "在线客服点击";
	public static String MINE_FEED_BACK_ONCLICK = "意见反馈点击";
	/**
	 * The label means redeeming a coupon, separate from opening the coupon list above it.
	 */
	public static String EXCHANGE_COUPON_ONCLICK = "兑换范票点击";
	// ----------------------------Rich--------------------------------------------------->
	/**
	 * 其他功能
	 */
	// 扫一扫
	public static String RICH_SCAN_ONCLIK = "扫一扫";
	// index module
	public static String INDEX_ICON_IMG_MODULE = "功能选择模块";
	public static String INDEX_BANNER_MODULE = "bannar模块点击";
	/**
	 * The labels name the newcomer-exclusive module and the newly joined brands module on the
	 * index page.
	 */
	public static String INDEX_NEW_MODULE = "新人专享";
	public static String INDEX_IMG_LIST_V4_MODULE = "新入驻品牌";

}
