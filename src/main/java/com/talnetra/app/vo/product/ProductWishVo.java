package com.talnetra.app.vo.product;

import com.talnetra.app.vo.ProdClsTagVo;

import java.util.List;

/**
 * 新增商品的预约Vo
 */
public class ProductWishVo {
    /** 产品 或者发券的 编码 **/
    public String product_sys_code;
    /** 品牌ID **/
    public String brand_id;
    /** 品牌名字 **/
    public String brandName;
    /** 品牌图标 **/
    public String brandUrl;
    /** 产品图片 **/
    public String product_url;
    /** 产品、降价券、积分名称 **/
    public String product_name;
    /** 市场参考价 **/
    public String market_price;
    /** 产品的销售价格 **/
    public String price;
    /** 赠送领取提示信息URL **/
    public String activity_icon;
    /** 赠送详情 **/
    public String activity_rule;
    /** 活动售卖开始时间 **/
    public String on_sale_date;
    /** 状态 大前端需要的  0：有效，1：失效 **/
    public String status;
    /** 1:已售完 0：可购买  **/
    public String stock_num;
    /** 商品属性的list **/
    public List<ProdClsTagVo> prodClsTag;
    /** 尺码库存信息 **/
    public List<String> spec_price_list;

    /**
     * Explicit no-arg constructor for JSON mapping. The lists stay null until a response fills
     * them, so callers must check for null before iterating.
     */
    public ProductWishVo() {
    }
}
