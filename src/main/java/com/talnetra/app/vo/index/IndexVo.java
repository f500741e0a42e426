/*
 * Serializable page payload made of thirteen separate IndexPublicFieldsVo sections, one per field,
 * plus a HomeRefreshQtyVo update count; any section left unset is null.
 */
package com.talnetra.app.vo.index;

import com.talnetra.app.vo.foundvo.HomeRefreshQtyVo;

import java.io.Serializable;

/**
 * 首页对象
 *
 */
public class IndexVo implements Serializable {

    public IndexPublicFieldsVo topPicModul;        //首页轮播图布局

    public IndexPublicFieldsVo flexModul;        //首页摇一摇布局

    public IndexPublicFieldsVo sceneModul;        //首页明星推荐布局

    public IndexPublicFieldsVo scenemoreModul;

    public IndexPublicFieldsVo fixedRcollactionModul;  //首页品牌合集布局

    public IndexPublicFieldsVo fixedCategoryModul;  //分类布局

    public IndexPublicFieldsVo hotCategoryModul;

    public IndexPublicFieldsVo fixedBrandModul;  //品牌布局

    public IndexPublicFieldsVo hotBrandModul;

    public IndexPublicFieldsVo fixedRecommendModul; //推荐布局

    public IndexPublicFieldsVo fixedNewModul;  //新品布局

    public IndexPublicFieldsVo fixedHotsellModul;   //爆款布局

    public IndexPublicFieldsVo fixedSaleModul;   //磨不倒底价布局

    /**
     * Refresh count carried next to the sections; IndexModuleVo uses the same HomeRefreshQtyVo
     * type.
     */
    public HomeRefreshQtyVo updateNum;

}
