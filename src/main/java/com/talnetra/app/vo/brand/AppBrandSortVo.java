/*
 * Groups brand entries under one sort string.
 */
package com.talnetra.app.vo.brand;

import java.util.List;

public class AppBrandSortVo {
    public String sortString;

    public List<AppBrandInfo> brandInfo;
}
