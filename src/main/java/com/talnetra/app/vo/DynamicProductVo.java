/*
 * Product card data for a brand feed: name, code, prices, images, counts, market time, tags and
 * favorite flag. Every field is a String except the prodClsTag list, and unlike DynamicBrandVo
 * this class has no helper for isFavorite.
 */
package com.talnetra.app.vo;

import java.util.List;

public class DynamicProductVo {
    public String name;
    public String code;
    public String brand;
    public String price;
    public String remark;
    public String brand_code;
    public String activity_icon;
    public String status;
    public String brandUrl;
    public String mainImage;
    public String favoriteCount;
    public String id;
    public String stockCount;
    public String sale_price;
    public String colL_COUNT;
    public List<ProdClsTagVo> prodClsTag;
    public String isFavorite;
    public String uP_COUNT;
    public String salE_ATTRIBUTE;
    public String branD_ID;
    public String marketTime;
    public String collocationCount;

}
