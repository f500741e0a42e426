/*
 * Holder for one product hit in search results: brand, name, prices, link, status, sale date, a
 * spec price list and two tag lists.
 */
package com.talnetra.app.vo;

import java.io.Serializable;
import java.util.List;

public class ProductSearchItemVo implements Serializable {
    public String brand_id;
    public String product_name;
    public String price;
    public String product_url;
    public String product_sys_code;
    public String market_price;
    public List<String> spec_price_list;
    public String on_sale_date;
    public String status;
    public String brandName;
    public String brandUrl;
    public List<ProdClsTagVo> prodClsTag;
    public List<ProdClsTagVo> prodPcClsTag;
}
