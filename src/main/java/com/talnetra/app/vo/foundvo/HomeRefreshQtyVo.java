package com.talnetra.app.vo.foundvo;

import java.io.Serializable;

/**
 * productNum that is zero or below adds nothing; specialNum of -1 adds nothing, 0 keeps the count
 * and a value above 0 adds to it.
 */
public class HomeRefreshQtyVo implements Serializable {
    //不是特卖( 有数量在增加 ),包含数量，小于等于0不增加
    //特卖=-1 不增加数量
    //特卖=0 数量不变
    //特卖>0 一般增加四位随机数
    public String productNum;
    public String specialNum;
}
