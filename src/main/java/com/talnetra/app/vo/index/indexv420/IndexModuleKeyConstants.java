/*
 * Final holder of module key strings, plus one check of whether AppConfig carries a complete H5
 * page setting for the index page; every member is static.
 */
package com.talnetra.app.vo.index.indexv420;

import com.talnetra.app.AppConfig;
import com.talnetra.app.util.UUtil;

/**
 * 首页模块常量
 */
public final class IndexModuleKeyConstants {

    //广告列表轮播图模块
    public static final String INDEX_BANNER_MODULE = "bannerModule";
    //公告模块
    public static final String INDEX_NOTICE_MODULE = "noticeModule";
    //中间icon图模块
    public static final String INDEX_ICON_IMG_MODULE = "iconModule";
    //首页推荐模块
    public static final String INDEX_LIKE_MODULE = "likeModule";
    //新品
    public static final String INDEX_NEW_MODULE = "newModule";

    //专题模块
    public static final String INDEX_COLLO_MODULE = "colloModule";
    //一图一tab一商品模块
    public static final String INDEX_COLLO_SPECIAL_MODULE = "colloSpecialModule";
    //多图列表v1模块
    public static final String INDEX_IMG_LIST_V1_MODULE = "imgListV1Module";
    //轮播图模块
    public static final String INDEX_TOP_IMG_MODULE = "topImgModule";
    //功能模块
    public static final String INDEX_FUNSHION_IMG_MODULE = "imgModule";
    //多图列表v3模块
    public static final String INDEX_IMG_LIST_V3_MODULE = "imgListV3Module";
    //多图列表v4模块
    public static final String INDEX_IMG_LIST_V4_MODULE = "imgListV4Module";
    //热门品牌
    public static final String INDEX_HOT_BRAND_MODULE = "hotBrandModule";
    //品类
    public static final String INDEX_HOT_CATE_MODULE = "hotCateModule";

    /**
     * 首页是否配置了H5页面
     */
    public static boolean indexIsH5Page() {
        // True only when UUtil.isEmptyOrNull is false for all three of indexH5Url, indexH5Name and
        // indexH5Id, so a URL without a name or id still gives false; the && chain stops at the
        // first value that fails.
        return (!UUtil.isEmptyOrNull(AppConfig.indexH5Url) && !UUtil.isEmptyOrNull(AppConfig.indexH5Name) && !UUtil.isEmptyOrNull(AppConfig.indexH5Id));
    }
}
