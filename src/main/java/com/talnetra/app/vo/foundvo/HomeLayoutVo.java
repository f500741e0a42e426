package com.talnetra.app.vo.foundvo;

import com.talnetra.app.vo.MBFunTempBannerVo;

/**
 * Integer fields may be null when absent; unboxing them without a check would throw.
 */
public class HomeLayoutVo {
    //模板ID
    public Integer id;
    //css地址
    public String name;
    /*
    type=1,图片链接（只存在海报样式不用判断产品类型）
    type=2,产品条码（需要判断产品：type 1特卖 0商品）
     */
    public MBFunTempBannerVo[] config;
    //最小高度（首页为1时，删除该字段）
    public Integer height;
    //最小宽度
    public Integer width;

}
