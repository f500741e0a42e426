/*
 * Holds sale summary data. catelist must keep its lower-case l to match the JSON key, and the
 * sample's scrollData has no field here, so it is not kept.
 */
package com.talnetra.app.vo.activitynew;

import java.util.List;

public class ShopSalsInfo {


    /*{"isShowSale":"Y","scrollData":[{"msgPic":"","msgSale":"0"}],
    "catelist":[{"id":"0","name":"10","en_name":"10"},{"id":"2","name":"11","en_name":"11"}],
    "collSaleCount":"2"}*/


    public String isShowSale;
    public List<ShopCateList> catelist;
    public String collSaleCount;

}
