/*
 * Renders each MBFunTempBannerVo row and picks its view by show_type: null or 0 gives a
 * CollocationBannerView, and any other value gives a BannerView.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.CollocationBannerView;
import com.talnetra.app.view.ui.BannerView;
import com.talnetra.app.vo.MBFunTempBannerVo;

public class StarShopAdapter extends BaseListAdapter {

	private final StarShopActivity activity;

	public StarShopAdapter(StarShopActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MBFunTempBannerVo item = (MBFunTempBannerVo) getItem(position);
		// A new view is built on every call, and convertView is not reused.
		if (item.show_type != null && item.show_type != 0) {
			// BannerView is built with the activity, while the collocation card uses the adapter's
			// context.
			BannerView view = new BannerView(activity, null);
			view.deliver(item);
			return view;
		}
		CollocationBannerView view = new CollocationBannerView(context, null);
		view.deliver(item);
		return view;
	}

}
