/*
 * Turns each ProductClsCommonSearchFilter row into a new ProductCardView filled with that item.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.vo.ProductClsCommonSearchFilter;
import com.talnetra.app.view.item.ProductCardView;

public class TodayNewAdapter extends BaseListAdapter {

	private final TodayNewActivity activity;

	public TodayNewAdapter(TodayNewActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductClsCommonSearchFilter cls = (ProductClsCommonSearchFilter)getItem(position);
		// convertView is ignored, so each call builds a fresh card rather than reusing a
		// scrolled-off one.
		ProductCardView view = new ProductCardView(context, null);
		view.deliver(cls);
		return view;
	}

}
