/*
 * Turns MBFunTempBannerVo items into rows for the brand area list of BrandAreaActivity. Items come
 * from BaseListAdapter through getItem, and each row uses one of two view classes picked by
 * show_type, which gets the item through deliver.
 */
package com.talnetra.app.activity.brand;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.BrandAreaItemView;
import com.talnetra.app.view.ui.BannerView;
import com.talnetra.app.vo.MBFunTempBannerVo;

/**
 * 品牌专场
 */
public class BrandAreaAdapter extends BaseListAdapter {
    final BrandAreaActivity activity;

    public BrandAreaAdapter(BrandAreaActivity act, Context context) {
        super(context);
        activity = act;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call builds a fresh view and ignores convertView, so no row state carries over when
        // rows scroll out and back.
        final MBFunTempBannerVo item = (MBFunTempBannerVo) getItem(position);

        LinearLayout view;
        // A null or 0 show_type uses BrandAreaItemView; any other value uses BannerView.
        if (item.show_type == null || item.show_type == 0) {
            view = new BrandAreaItemView(activity, null);
            ((BrandAreaItemView) view).deliver(item);
        } else {
            view = new BannerView(activity, null);
            ((BannerView) view).deliver(item);
        }

        return view;
    }
}
