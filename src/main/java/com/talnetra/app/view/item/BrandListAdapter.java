/*
 * Builds grid cells for BrandFilterView, creating a BrandLogoView for each new cell and handing it
 * one brand.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.vo.MBFunTempBannerVo;

public class BrandListAdapter extends BaseListAdapter {
    final BrandFilterView owner;

    public BrandListAdapter(BrandFilterView owner, Context context){
        super(context);
        this.owner = owner;
    }

	/**
	 * Reuses convertView through its BrandItemHolder tag, so a recycled view must have been
	 * created by this method. In both cases the item at position is delivered to the cell's logo
	 * view.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandItemHolder holder;
		if (convertView == null) {
			holder = new BrandItemHolder(this.owner);
			convertView = new BrandLogoView(this.owner.context,null);
			holder.itemView = (BrandLogoView) convertView;
			convertView.setTag(holder);
		} else {
			holder = (BrandItemHolder) convertView.getTag();
		}
		MBFunTempBannerVo itemVo = (MBFunTempBannerVo)getItem(position);
		holder.itemView.deliver(itemVo);
		return convertView;
	}
}
