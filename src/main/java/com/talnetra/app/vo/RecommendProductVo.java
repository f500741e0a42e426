/*
 * One recommended product as parsed data. Prices and the sale date are kept as strings and stock
 * as an int, alongside brand and activity details, spec prices and class tags.
 */
package com.talnetra.app.vo;

import java.util.List;

public class RecommendProductVo {

    public String price;

    public String market_price;

    public String product_name;

    public String product_sys_code;

    public String product_url;

    public String brand_id;

    public String brandName;

    public String brandUrl;

    public String status;

    public String on_sale_date;

    public int stock_num;

    public String activity_icon;

    public String activity_rule;

    public List<String> spec_price_list;

    public List<ProdClsTagVo> prodClsTag;

}
