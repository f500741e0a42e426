/*
 * Builds each row of the best-match list from an MBFunTempBannerVo, choosing per item between a
 * banner view and a collocation grid view, and hands the new row both its data and its list
 * position.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.CollocationGridItemView;
import com.talnetra.app.view.item.ImageBannerView;
import com.talnetra.app.vo.MBFunTempBannerVo;

public class BestMatchAdapter extends BaseListAdapter {
	final BestMatchActivity activity;

	public BestMatchAdapter(BestMatchActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MBFunTempBannerVo item = (MBFunTempBannerVo) this.getItem(position);
		// A null or zero show_type uses CollocationGridItemView and any other value uses ImageBannerView.
		// Views are never reused from convertView.
		if (item.show_type != null && item.show_type.intValue() != 0) {
			ImageBannerView bannerView = new ImageBannerView(context, null);
			bannerView.deliver(item);
			// Both branches pass the position to setULayout, but the banner view receives its data
			// first while the grid view receives its layout first.
			bannerView.setULayout(position);
			return bannerView;
		} else {
			CollocationGridItemView bannerView = new CollocationGridItemView(context, null);
			bannerView.setULayout(position);
			bannerView.deliver(item);
			return bannerView;
		}
	}
}
