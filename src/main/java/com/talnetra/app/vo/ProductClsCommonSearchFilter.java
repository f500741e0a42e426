/*
 * Gson holder for a product-class search result with class info, count totals, spec, tag, colour
 * and picture lists, and a favourite flag.
 */
package com.talnetra.app.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductClsCommonSearchFilter {

    public ClsInfo clsInfo;
    @SerializedName("commonCountTotal")
    public StatisticsFilter commonCountTotal;
    public List<ProductSpecFilter> specList;
    public List<ProdClsTagVo> prodClsTag;
    public List<ColorItem> colorList;
    public List<ClsPicUrlVo> clsPicUrl;
    public boolean isFavorite;
}
