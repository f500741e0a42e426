package com.talnetra.app.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.BannerItemView4;
import com.talnetra.app.vo.MBFunTempBannerVo;

/**
 * Adapter for collocation banners. Each call inflates a fresh BannerItemView4 with no view
 * recycling.
 */
public class AssociateCollocationAdapter extends BaseListAdapter {

    final AssociateCollocationFragment fragment;

    public AssociateCollocationAdapter(AssociateCollocationFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MBFunTempBannerVo banner = (MBFunTempBannerVo) getItem(position);
        BannerItemView4 view = new BannerItemView4(context, null);
        view.deliver(banner);
        return view;
    }
}
