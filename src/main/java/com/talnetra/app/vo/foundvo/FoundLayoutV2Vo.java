package com.talnetra.app.vo.foundvo;

import com.talnetra.app.vo.MBFunTempBannerVo;

/**
 * When config is present, the page ignores the later settings and judges by it; type is an
 * Integer, so a missing value gives null, not zero.
 */
public class FoundLayoutV2Vo {
    //页面id（1为首页）
    public String page;
    //标题
    public String title;
    //标签类型(1图片 2商品)
    public Integer type;
    //样式
    public String name;
    /*
    type=1,图片链接（只存在海报样式不用判断产品类型）
    type=2,产品条码（需要判断产品：type 1特卖 0商品）
    如果有これ一个 忽略下面的配置
    如果没有这个，根据下面css数组的link判断
    */
    public MBFunTempBannerVo[] config;
    //广告位数组
    public MBFunTempBannerVo[] banner_list;
}
