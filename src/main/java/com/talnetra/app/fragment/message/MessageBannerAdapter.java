/*
 * List adapter that shows each banner item of the message fragment as a BannerView, built with the
 * fragment's activity as its context.
 */
package com.talnetra.app.fragment.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.ui.BannerView;
import com.talnetra.app.vo.MBFunTempBannerVo;

public class MessageBannerAdapter extends BaseListAdapter {
	
	public MessageBannerAdapter(MessageV2Fragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MBFunTempBannerVo vo = (MBFunTempBannerVo) getItem(position);
		
		// convertView is not used; every call builds a new BannerView and fills it through
		// deliver.
		BannerView item = new BannerView(fragment.getActivity(), null);
		item.deliver(vo);
		
		return item;
	}
	
	final MessageV2Fragment fragment;

}
