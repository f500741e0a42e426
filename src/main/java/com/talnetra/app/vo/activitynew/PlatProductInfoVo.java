/*
 * Holds one product shown under a platform topic. The tag prices are kept as a list of strings.
 */
package com.talnetra.app.vo.activitynew;

import java.util.List;

public class PlatProductInfoVo{

    public String product_url;
    public String product_name;

    public String market_price;
    public String stock_num;

    public String status;
    /*吊牌价*/
    public List<String> spec_price_list;
    public String product_sys_code;
}
