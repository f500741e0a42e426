/*
 * Supplies brand rows for BrandActivity's list by wrapping each BrandVo from the base adapter's
 * data in a BrandItemView.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.BrandItemView;
import com.talnetra.app.vo.brand.BrandVo;

public class BrandAdapter extends BaseListAdapter {
	final BrandActivity activity;

	public BrandAdapter(BrandActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandVo vo = (BrandVo) getItem(position);
		// A new view is built on every call and convertView is never reused, so each row rebuilds
		// its layout.
		convertView = new BrandItemView(activity, null);
		((BrandItemView) convertView).deliver(vo);
		return convertView;
	}
}
