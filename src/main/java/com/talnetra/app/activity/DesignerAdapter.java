/*
 * Feeds the designer list with two row kinds, chosen for each MBFunTempBannerVo by its show_type:
 * a UserCollocationView for type 0 and a BannerView for type 1. When no recycled view is given,
 * getView builds a row of the matching kind and its holder. Otherwise it reads the holder from the
 * tag and refills its view with the current item.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.UserCollocationView;
import com.talnetra.app.view.ui.BannerView;
import com.talnetra.app.vo.MBFunTempBannerVo;

public class DesignerAdapter extends BaseListAdapter {

    final DesignerActivity activity;

    public DesignerAdapter(DesignerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types make the list recycle each kind only into rows of the same kind, which
        // keeps the holder casts in getView consistent.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        MBFunTempBannerVo vo = (MBFunTempBannerVo) super.getItem(position);
        // A null or 0 show_type gives type 0; any other value, for example 3, gives type 1.
        return (vo.show_type != null && vo.show_type != 0 ? 1 : 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MBFunTempBannerVo vo = (MBFunTempBannerVo) super.getItem(position);

        int viewType = getItemViewType(position);
        if (convertView == null) {
            switch (viewType) {
                case 0: {
                    DesignerBannerViewHolder vHolder = new DesignerBannerViewHolder();
                    vHolder.bannerView = new UserCollocationView(activity, null);
                    // New rows are filled as they are built; recycled rows are filled in the else
                    // branch below.
                    vHolder.bannerView.deliver(vo);
                    convertView = vHolder.bannerView;
                    convertView.setTag(vHolder);
                }
                break;
                case 1: {
                    DesignerViewHolder vHolder = new DesignerViewHolder();
                    vHolder.blockView = new BannerView(activity, null);
                    vHolder.blockView.deliver(vo);
                    convertView = vHolder.blockView;
                    convertView.setTag(vHolder);
                }
                break;
            }
        } else {
            switch (viewType) {
                case 0:
                    // This tag cast holds because the list only hands back a convertView of the
                    // same view type as the position.
                    DesignerBannerViewHolder vHolder = (DesignerBannerViewHolder) convertView.getTag();
                    vHolder.bannerView.deliver(vo);
                    break;
                case 1:
                    DesignerViewHolder designerHolder = (DesignerViewHolder) convertView.getTag();
                    designerHolder.blockView.deliver(vo);
                    break;
            }
        }

        return convertView;
    }
}
