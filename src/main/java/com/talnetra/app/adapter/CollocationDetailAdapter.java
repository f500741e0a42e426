/*
 * Turns each MBFunTempBannerVo in the inherited list into either a grid item row or an image
 * banner row. Items of any other type leave convertView as it was passed in.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.view.item.CollocationGridItemView;
import com.talnetra.app.view.item.ImageBannerView;
import com.talnetra.app.vo.MBFunTempBannerVo;

public class CollocationDetailAdapter extends BaseListAdapter{

	public CollocationDetailAdapter(Context pContext) {
		super(pContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object object = getItem(position);
		if(object instanceof MBFunTempBannerVo) {
			MBFunTempBannerVo banner = (MBFunTempBannerVo) object;
			// show_type null or 0 selects CollocationGridItemView, and any other value selects
			// ImageBannerView.
			if(banner.show_type == null || banner.show_type == 0) {
				// A new view is created on every call and convertView is ignored, so each row
				// starts without state left from another position.
				convertView = new CollocationGridItemView(context, null);
				((CollocationGridItemView)convertView).setULayout(position);
				((CollocationGridItemView)convertView).deliver(banner);
			}else {
				convertView = new ImageBannerView(context, null);
				((ImageBannerView)convertView).deliver(banner);
				((ImageBannerView)convertView).setULayout(position);
			}
		}
		return convertView;
	}

}
