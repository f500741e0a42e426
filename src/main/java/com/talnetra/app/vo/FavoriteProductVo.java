/*
 * Serializable favorite product record: price fields, brand data, status, sale date, stock count,
 * spec prices and tag list. STATUS_HAS_SALES names the status value "2" for comparisons against
 * status; no method in this class performs that comparison.
 */
package com.talnetra.app.vo;

import java.io.Serializable;
import java.util.List;

public class FavoriteProductVo implements Serializable {

    public static final String STATUS_HAS_SALES = "2";

    public String product_sys_code;
    public String price;
    public String market_price;
    public String product_url;
    public String product_name;
    public String brandUrl;
    public String brand_id;
    public String brandName;
    public String status;
    public String on_sale_date;
    public String activity_icon;
    public List<String> spec_price_list;
    public int stock_num;
    public List<ProdClsTagVo> prodClsTag;
    public String id;
    public String name;
    public String salePrice;
    public String clsPicUrl;

    public FavoriteProductVo() {
    }


}
