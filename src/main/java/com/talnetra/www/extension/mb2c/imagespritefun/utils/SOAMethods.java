/*
 * Collects the string names of remote SOA methods as public static final constants, grouped
 * roughly by what they query or create. Each one is a compile-time String constant, so Java copies
 * its value into every class that reads it, and changing a value here means recompiling those
 * callers.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.utils;

/**
 * SOA 方法名常量
 */
public class SOAMethods {
	public static final String CREATE_COLLOCATION = "CollocationCreate";// 创建定制
	public static final String QUERY_PRODUCT_BRAND = "BrandFilter";// 查询品牌
	public static final String QUERY_TEMPLATE_DATA = "CollocationSystemModuleFilter";// 查询系统模板
	public static final String QUERY_COLLCATION_DATA = "WxCollocationSetFilter";// 查询定制搭配
	public static final String QUERY_PRODUCT_CATEGORY = "ProductCategorySubItemFilter";// 查询产品分类
	public static final String QUERY_CATEGORY_DATA = "ProductCategoryFilter";// 查询分类目录
	public static final String QUERY_PRICE_DATA = "BasePriceFilter";// 查询导购价格
	public static final String QUERY_PRODUCT_COLORS = "BaseColorFilter";// 查询产品颜色
	public static final String QUERY_PRODUCT_DETAILS = "ProductCategoryClsFilter";// 查询产品类目详情
	/**
	 * Shares the value ProductClsSearchFilter with PRODUCT_DETAIL_SEARCH, so both constants name
	 * the same remote method.
	 */
	public static final String QUERY_CATEGORY_PRODUCT = "ProductClsSearchFilter";// 查询产品类目
	public static final String MY_MATERIAL = "WXPicMaterialFilter";// 我的素材
	public static final String QUERY_CROP_MATERIAL = "WXPicShearFilter";// 查询裁切素材
	public static final String RANDOM_COLLOCATION = "WxCollocationRandomFilter";// 随机搭配
	public static final String SAVE_DRAFT = "CollocationDraftCreate";// 保存草搞
	public static final String CREATE_MATERIAL = "WxPicMaterialCreate";// 创建素材
	/**
	 * The value is DesignerSearchFilter; the ACCOUNT_ prefix is the only hint of its service,
	 * since nothing in this class pairs methods with services.
	 */
	public static final String ACCOUNT_SEARCH_DESIGNER = "DesignerSearchFilter";// 查询美搭
	public static final String QUERY_COLLOCATION_STYLE = "WxCollocationShowTagFilter";// 查询 搭配风格信息
	public static final String QUERY_COLLOCATION_TOPIC = "WxCollocationShowTopicFilter";// 查询 搭配主题信息
	public static final String COLLOCATION_MODULE_EDIT_FILTER = "CollocationModuleEditFilter";// 根据搭配对象编辑抬头背景模板项目
	public static final String COLLOCATION_MODULE_FILTER = "CollocationModuleFilter";// 根据搭配对象选择抬头背景模板
	public static final String COLLOCATION_MODULE_CATEGORY_USERFILTER = "CollocationModuleCategoryUserFilter";// 根据商品分类编号选择分类抬头模板
	
	public static final String COLLOCATION_SLIDECOLL = "WXSlideCoolInfoCreate";// 全屏广告（发送定制以及签名）
	public static final String FAVORITE_ADD = "FavoriteCreate";// 加入收藏夹
	public static final String FAVORITE_DELETE = "FavoriteDelete";// 从收藏夹删除
	public static final String COLLOCATION_FOUND = "CollocationFound";// 发现页面
	public static final String COLLOCATION_EDIT = "CollocationEditFilter";// 我的定制列表
	public static final String COLLOCATION_DELETE = "CollocationDelete";// 删除我的定制列表
	public static final String COLLOCATION_FONT = "TextFontInfoFilter";// 查询字体基本信息
	/**
	 * Points at a different method from PRODUCT_DETAIL_SEARCH below, even though both carry the
	 * same Chinese comment.
	 */
	public static final String PRODUCT_CLS_COMMON_SEARCH_FILTER="ProductClsCommonSearchFilter";//查询商品类目
	/**
	 * Holds the same string as QUERY_CATEGORY_PRODUCT; if only one of them is changed, the two
	 * constants will call different methods.
	 */
	public static final String PRODUCT_DETAIL_SEARCH="ProductClsSearchFilter";//查询商品类目
	public static final String COLLOACTION_SEARCH="CollocationSearchFilter";//查询商品定制类型类目
	public static final String SEARCH_PRODUCT_DETAILS="ProductClsFilter";//获取某商品的详细信息Filter
}
