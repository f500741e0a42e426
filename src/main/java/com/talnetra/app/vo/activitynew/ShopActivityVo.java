/*
 * Holds one shop activity with its text lines and gift products. In the sample array, "key"
 * repeats ("01", "02", "02", "01"), so key cannot be used to tell entries apart.
 */
package com.talnetra.app.vo.activitynew;

import com.talnetra.app.vo.product.ProductGiftsVo;

import java.util.List;

/*   [{"decTransContent":"本单满15.00免运费","desContent":"满75.00减24.75元","gift_id":"","user_num":"0",
"key":"01","preferType":"REFUSE"
        ,"productList":[]},{"decTransContent":"本单满15.00免运费","desContent":"满75.00减24.75元",
        "gift_id":"","user_num":"0","key":"02","preferType":"REFUSE","productList":[]},
{"decTransContent":"本单满15.00免运费","desContent":"满75.00减24.75元","gift_id":"","user_num":"0",
"key":"02","preferType":"REFUSE","productList":[]},{"decTransContent":"本单满15.00免运费",
"desContent":"步步高升尽享优惠","gift_id":"","user_num":"0","key":"01","preferType":"REFUSE",
"productList":[]}]*/


/*活动信息*/
public class ShopActivityVo {

    public String decTransContent;
    /*提示信息*/
    public String desContent;
    public String gift_id;

    /*使用数量*/
    public String user_num;
    /**
     * Entries share key values, as the sample shows two "01" and two "02".
     */
    public String key;
    /**
     * Every sample entry carries "REFUSE" here, and this class does not interpret the value.
     */
    public String preferType ;
    /*包含的礼品*/
    public List<ProductGiftsVo> productList;

    /**
     * Not in the sample JSON, so it stays null when the payload has no tip.
     */
    public String tip;
}
