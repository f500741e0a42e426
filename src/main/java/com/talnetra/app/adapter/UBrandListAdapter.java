/*
 * Picks a brand list row type per item. MBFunTempBannerVo entries with a non-null, non-zero
 * show_type become FirstBrandItemView, and those with null or 0 become
 * OneWaterfallCollocationItemView. Each row view is given the item and its position through
 * setULayout.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.view.item.FirstBrandItemView;
import com.talnetra.app.view.item.OneWaterfallCollocationItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.List;

/**
 * 品牌页列表 通用适配
 */
public class UBrandListAdapter extends UBaseListAdapter {

    public UBrandListAdapter(Context context) {
        super(context);
    }

    public void addItemTop(List<MBFunTempBannerVo> list) {
        for (MBFunTempBannerVo indexVo : list) {

        }
    }

    public void addItemLast(List<MBFunTempBannerVo> list) {

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new item view is built on every call instead of reusing convertView; items of any
        // other type return convertView unchanged.
        Object obj = getItem(i);
        if (obj instanceof MBFunTempBannerVo) {
            MBFunTempBannerVo collocationVo = (MBFunTempBannerVo) obj;
            if (collocationVo.show_type != null && collocationVo.show_type != 0) {
                FirstBrandItemView firstBrandItemView = new FirstBrandItemView(context, null);
                firstBrandItemView.setData(collocationVo);
                firstBrandItemView.setULayout(i);
                view = firstBrandItemView;
            } else {
                OneWaterfallCollocationItemView oneWaterfallCollocationItemView = new OneWaterfallCollocationItemView(context, null);
                oneWaterfallCollocationItemView.setULayout(i);
                oneWaterfallCollocationItemView.setData(collocationVo);
                view = oneWaterfallCollocationItemView;
            }
        }
        return view;
    }
}
