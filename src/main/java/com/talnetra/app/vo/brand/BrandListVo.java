/*
 * Pairs one banner with a list of brands.
 */
package com.talnetra.app.vo.brand;

import com.talnetra.app.vo.MBFunBannerVo;

import java.util.List;

public class BrandListVo {

    public MBFunBannerVo banner;
    public List<BrandVo> brandList;
}
