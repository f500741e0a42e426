/*
 * Flash-sale product entry: prices, brand, status, stock, sale date, owning title id and name,
 * activity rule and icon, and per-spec price strings; stock_num is a String here.
 */
package com.talnetra.app.vo;

import java.util.List;

public class FlashSalesProduct {
    public String product_sys_code;
    public String price;
    public String market_price;
    public String product_url;
    public String product_name;
    public String brandUrl;
    public String brand_id;
    public String brandName;
    public String status;
    public String stock_num;
    public String on_sale_date;
    public String titleId;
    public String titleName;
    public String activity_rule;
    public String activity_icon;
    public List<String> spec_price_list;

}
