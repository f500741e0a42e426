/*
 * Names the two image-loader option sets held by AppConfig; these are read once when the class is
 * first loaded.
 */
package com.talnetra.app;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片显示配置：品牌标志和优惠图标所用的 ImageLoader 选项（取自 AppConfig）。
 */
public final class ImageDisplayOptions {

    /** 品牌标志 */
    public static final DisplayImageOptions BRAND_LOGO = AppConfig.brandImageOptions;

    /** 优惠图标 */
    public static final DisplayImageOptions DISCOUNT_ICON = AppConfig.sampleImageOptions;

    /**
     * Holds only constants, so it is never instantiated.
     */
    private ImageDisplayOptions() {
    }
}
