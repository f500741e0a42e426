/*
 * Holds the home refresh payload: quantity updates and layout configs, both as arrays.
 */
package com.talnetra.app.vo.foundvo;

public class HomeRefreshVo {
    public HomeRefreshQtyVo[] updateNum;
    public FoundLayoutV2Vo[] configList;
}
