/*
 * One feed entry: a brand's info and the list of its products.
 */
package com.talnetra.app.vo;

import java.util.List;

public class DynamicVo {
    public DynamicBrandVo brandInfo;
    public List<DynamicProductVo> productList;
}
