/*
 * Fills a list of collocation banners by handing each position's banner to a new
 * CollocationGridItemView through deliver, which shows it.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.CollocationGridItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;

/**
 * Adapter for collocation banners. Each call inflates a fresh CollocationGridItemView with no view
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
        // The cast means the adapter's data must hold only MBFunTempBannerVo entries; any other
        // type throws ClassCastException here.
        MBFunTempBannerVo banner = (MBFunTempBannerVo) getItem(position);
        CollocationGridItemView view = new CollocationGridItemView(context, null);
        view.deliver(banner);
        return view;
    }
}
