/*
 * Adapter for ActivitysActivity's platform list. Each row casts its item to PlatFormNewVo and
 * shows it in a newly created PlatformBannerView.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.vo.activitynew.PlatFormNewVo;
import com.talnetra.app.view.item.PlatformBannerView;

public class PlatFormListAdapter extends BaseListAdapter {
	final ActivitysActivity activity;

	public PlatFormListAdapter(ActivitysActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every item must be a PlatFormNewVo or null, or this throws ClassCastException. The
		// passed convertView is ignored, so a new banner view is built each time a row is shown.
		PlatFormNewVo platFormNewVo = (PlatFormNewVo) getItem(position);
		PlatformBannerView item = new PlatformBannerView(activity, null);
		item.deliver(platFormNewVo);
		convertView = item;
		return convertView;
	}
}
