package com.talnetra.app.util;

/**
 * 事件统计全局常量
 *  消息推送 收藏、分享、查看
 *  资讯 资讯进入搜索资讯、资讯查看商品列表的返回渠道(详细区分)、资讯下分享和收藏(分享&收藏来源)
 *  商品 商品进入的来源渠道、灵感点赞、评价等
 *  入口
 */
public class StatEvents {
    /**
     * 转化
     * 加购物车、点击购物车、购物车页面提交主订单、选优惠券、进入支付页面、下单支付
     */
    public static String addToCart = "加入购物车";
    /**
     * 创建订单
     */
    public static String createOrder = "创建订单";
    /**
     * 订单支付
     */
    public static String orderPayment = "订单支付";


    /**
     * 商品点击
     *
     */
    public static String productClick = "商品点击";
    /**
     * 资讯跳商品详情
     */
    public static String newsProductDetail = "资讯跳商品详情";
    /**
     * 搜索点击
     * 搜索点击
     */
    public static String searchClick = "搜索点击";
    /**
     * 首页搜索
     */
    public static String homeSearch = "首页搜索";
    /**
     * 分类搜索
     */
    public static String categorySearch = "分类搜索";
    /**
     * 灵感搜索
     */
    public static String inspirationSearch = "灵感搜索";
    /**
     * 筛选点击
     * 精确到排序属性，列如（价格，销量）
     */
    public static String filterClick = "筛选点击";
    /**
     * 分类选择
     * 侧边栏分类选择
     * 为你推荐分类
     * 大家都在买分类
     */
    public static String sidebarCategorySelect = "侧边栏分类选择";

    public static String searchCategorySelect = "搜索分类选择";
    /**
     * 性别选择
     * 男士选择 女士选择 生活选择
     */
    public static String maleSelect = "男士选择";
    public static String femaleSelect = "女士选择";
    public static String lifeSelect = "生活选择";

    /**
     * 全部
     * 全部选择
     * 单品
     * 单品选择
     * 品牌
     * 品牌选择
     * 资讯 资讯选择
     */
    public static String allSelect = "全部选择";
    public static String singleItemSelect = "单品选择";
    public static String brandSelect = "品牌选择";
    public static String newsSelect = "资讯选择";


    /**
     * 关键字
     * 记录用户搜索内容
     */
    public static String keyword = "关键字";
    /**
     * 搜索无结果
     * 搜索结果无记录
     */
    public static String searchNoResult = "搜索无结果";
    /**
     * 入口
     * 首页点击
     * 分类点击
     * 灵感点击
     * 消息点击
     * 购物袋点击
     * 我的点击
     */
    public static String homeClick = "首页点击";
    public static String categoryClick = "分类点击";
    public static String inspirationClick = "灵感点击";
    public static String messageClick = "消息点击";
    public static String shoppingBagClick = "购物袋点击";
    public static String myClick = "我的点击";

    /**
     * 我的 订单打标
     * 评价
     * 确认收货
     * 退货
     * 退款
     */
    public static String review = "评价";
    public static String confirmReceipt = "确认收货";
    public static String returnGoods = "退货";
    public static String refund = "退款";

    /**
     * 首页 模块打标
     * banner点击
     * 热门点击
     */
    public static String bannerClick = "轮播图点击";
    public static String hotClick = "热门点击";

    /**
     * 热门（热门详情页） 图块打标
     * 顶部图点击
     * 热门品牌点击
     * 热门品类点击
     * 热门类目点击
     */
    public static String hotTopClick = "热门顶部点击";
    public static String hotBrandClick = "热门品牌点击";
    public static String hotCategoryClick = "热门品类点击";
    public static String hotCatalogClick = "热门类目点击";
    /**
     * 分类 图块打标
     * 品类点击
     * 品牌点击
     * 品牌详情跳转
     */
    public static String categoryItemClick = "品类点击";
    public static String brandClick = "品牌点击";
    public static String brandDetailJump = "跳转品牌详情";
    /**
     * 灵感页 位置打标
     * 灵感资讯点击
     * 灵感范儿点击
     * 灵感范儿条目点击
     * 灵感关注点击
     */
    public static String inspirationNewsClick = "灵感资讯点击";
    public static String inspirationFanClick = "灵感范儿点击";
    public static String inspirationFanItemClick = "灵感范儿条目点击";
    public static String inspirationFollowClick = "灵感关注点击";
    public static String ATTENTION_PAGE = "关注页";
    /**
     * 灵感 模块打标
     * 为你推荐的达人点击
     * 关注人的搭配条目点击
     *
     */
    public static String recommendedExpertClick = "为你推荐的达人点击";
    public static String followedOutfitItemClick = "关注人的搭配条目点击";
    /**
     * 购物袋 位置打标
     * 购物袋去逛逛点击
     * 优选新品点击
     * 搭配购点击
     *
     */
    public static String shoppingBagBrowseClick = "购物袋去逛逛点击";
    public static String flashSaleClick = "限时特卖点击";
    public static String featuredNewClick = "优选新品点击";
    public static String outfitBuyClick = "搭配购点击";
    /**
     * 我的 模块打标
     * 设置点击
     * 头像点击
     * 查看订单点击
     * 地址管理点击
     * 我的会员点击
     * 我的范券点击
     * 在线客服点击
     * 意见反馈点击
     * 兑换范券点击
     */
    public static String settingsClick = "设置点击";
    public static String avatarClick = "头像点击";
    public static String viewOrderClick = "查看订单点击";
    public static String addressManageClick = "地址管理点击";
    public static String myMemberClick = "我的会员点击";
    public static String myTicketClick = "我的范券点击";
    public static String onlineServiceClick = "在线客服点击";
    public static String feedbackClick = "意见反馈点击";
    public static String exchangeTicketClick = "兑换范券点击";

    /**
     * 功能选择模块
     * 扫一扫
     * 在线客服
     * 兑换范券
     * 意见反馈
     */
    public static String scan = "扫一扫";
    public static String featureSelectModule = "功能选择模块";
    /**
     * bannar模块点击
     * 自运营模块运营点击
     */
    public static String bannerModuleClick = "bannar模块点击";
    /**
     * 首页或热门模块内容点击
     * 新人专享
     * 新入驻品牌
     */
    public static String newUserExclusive = "新人专享";
    public static String newBrandEntry = "新入驻品牌";

}
