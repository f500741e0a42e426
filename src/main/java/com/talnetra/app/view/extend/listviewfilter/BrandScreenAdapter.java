/*
 * Adds addData, which appends a page of brands to the existing rows (null adds nothing) and
 * refreshes, where setBrands would replace them.
 */
package com.talnetra.app.view.extend.listviewfilter;

import android.content.Context;

import com.talnetra.app.vo.BrandInfo;

import java.util.List;

/**
 * 筛选页头部的品牌列表：数据分批追加。
 */
public class BrandScreenAdapter extends BrandListAdapter {

    public BrandScreenAdapter(Context context) {
        super(context);
    }

    public void addData(List<BrandInfo> list) {
        if (list != null) {
            brands.addAll(list);
        }
        notifyDataSetChanged();
    }
}
