/*
 * Holds one product promotion. The odd casing of coupoN_FLAG matches the JSON key, which a sample
 * shows as "Y".
 */
package com.talnetra.app.vo.activitynew;

public class ProductPlatFormInfoVo {

    /* "promotionCode":"缩写","url":"图片地址","promotionId":"","name":"ssss","code":"xxxss",
    "info":"ssss","coupoN_FLAG":"Y"*/


    public String promotionCode;
    public String url;
    public String promotionId;
    public String name;
    public String code;
    public String info;
    public String coupoN_FLAG;
}
