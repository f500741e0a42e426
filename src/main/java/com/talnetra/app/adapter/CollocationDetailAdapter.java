package com.talnetra.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.view.item.BannerItemView4;
import com.talnetra.app.view.item.ImageBannerView;
import com.talnetra.app.vo.MBFunTempBannerVo;

/**
 * Builds a new banner view on every call; convertView is never reused.
 */
public class CollocationDetailAdapter extends BaseListAdapter{

	public CollocationDetailAdapter(Context pContext) {
		super(pContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object object = getItem(position);
		if(object instanceof MBFunTempBannerVo) {
			MBFunTempBannerVo banner = (MBFunTempBannerVo) object;
			// show_type null or 0 selects BannerItemView4, and any other value selects
			// ImageBannerView.
			if(banner.show_type == null || banner.show_type == 0) {
				convertView = new BannerItemView4(context, null);
				((BannerItemView4)convertView).setULayout(position);
				((BannerItemView4)convertView).deliver(banner);
			}else {
				convertView = new ImageBannerView(context, null);
				((ImageBannerView)convertView).deliver(banner);
				((ImageBannerView)convertView).setULayout(position);
			}
		}
		// Items that are not banners return convertView unchanged, which may be null.
		return convertView;
	}

}
