/*
 * Supplies the grid cells for NewAllBrandActivity. Each cell is a BrandLogoView showing one
 * MBFunTempBannerVo from the adapter's data. A new cell gets a BrandViewHolder stored as its tag,
 * a recycled cell gives its holder back from the tag, and on either path the holder's view is
 * bound to the item at the position.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.BrandLogoView;
import com.talnetra.app.vo.MBFunTempBannerVo;

/**
 * Brand logo adapter that reuses rows through a BrandViewHolder tag.
 */
public class BrandLogoAdapter extends BaseListAdapter {
    final NewAllBrandActivity activity;

    public BrandLogoAdapter(NewAllBrandActivity newallbrandactivity, Context context) {
        super(context);
        activity = newallbrandactivity;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        BrandViewHolder brandviewholder;
        BrandLogoView brandlogoview = null;
        if (view == null) {
            brandviewholder = new BrandViewHolder(activity);
            // The activity is the view's context: a tap on the logo starts the brand page from it.
            brandlogoview = new BrandLogoView(activity, null);
            brandviewholder.itemView = brandlogoview;
            brandlogoview.setTag(brandviewholder);
            view = brandlogoview;
        } else {
            // A convertView must be a cell built by this adapter; any other tag would fail this
            // cast.
            brandviewholder = (BrandViewHolder) view.getTag();
        }
        MBFunTempBannerVo mbfuntempbannervo = (MBFunTempBannerVo) getItem(i);
        // Binding runs on both paths so a recycled row shows the current brand.
        brandviewholder.itemView.deliver(mbfuntempbannervo);

        return view;
    }
}
