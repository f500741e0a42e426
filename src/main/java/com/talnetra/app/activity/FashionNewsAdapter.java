/*
 * Lists fashion news banners. Each getView call builds a new OverlayBannerItemView and fills it
 * from the MBFunTempBannerVo at that position.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.OverlayBannerItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;

/**
 * Adapter for fashion news, one OverlayBannerItemView for each banner.
 */
public class FashionNewsAdapter extends BaseListAdapter {

    final FashionNewsActivity activity;

    public FashionNewsAdapter(FashionNewsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MBFunTempBannerVo vo = (MBFunTempBannerVo) super.getItem(position);
        // convertView is ignored, so every bind creates its view anew rather than reusing a row
        // that has scrolled off.
        OverlayBannerItemView itemView = new OverlayBannerItemView(activity, null);
        itemView.deliver(vo);
        return itemView;
    }
}
