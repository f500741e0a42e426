/*
 * Supplies brand pavilion rows for BrandPavilionActivity, turning each BrandTempListVo into a
 * BrandTempItemView.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.BrandTempItemView;
import com.talnetra.app.vo.BrandTempListVo;

class BrandPavilionAdapter extends BaseListAdapter {
	final BrandPavilionActivity activity;

	public BrandPavilionAdapter(BrandPavilionActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandTempListVo vo = (BrandTempListVo) getItem(position);
		// A fresh BrandTempItemView is made on every call and convertView is ignored, so no rows
		// are recycled.
		convertView = new BrandTempItemView(activity);
		((BrandTempItemView) convertView).deliver(vo);
		return convertView;
	}
}
