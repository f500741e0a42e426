/*
 * Holds one size category as id, display name and English name. In the samples name and en_name
 * match, for example "31-36", and the ids do not follow the listed order (12, 13, 14, 2, 8).
 */
package com.talnetra.app.vo.activitynew;

public class ShopCateList {

    /*{"id":"183612","name":"31-36","en_name":"31-36"}*/

//    "cateList":[{"id":"12","name":"170/96B/97","en_name":"170/96B/97"},{"id":"13","name":
//        "170/98C/99","en_name":"170/98C/99"},{"id":"14","name":"175/100C/100","en_name":
//        "175/100C/100"},{"id":"2","name":"均码","en_name":"均码"},{"id":"8","name":"165/84C/85",
//        "en_name":"165/84C/85"},{"id":"9","name":"165/88C/89","en_name":"165/88C/89"},{"id":
//        "10","name":"170/92B/93","en_name":"170/92B/93"},{"id":"11","name":"170/94B/95","en_name":
//        "170/94B/95"}],

    public String id;
    /**
     * In the sample the same size text appears here and in en_name.
     */
    public String name;
    public String en_name;
}
