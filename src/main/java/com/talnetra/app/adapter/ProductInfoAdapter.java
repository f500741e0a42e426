/*
 * Builds a fresh ProductItemView for every row, fills it with that row's item and passes on the
 * adapter's callback handler.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.view.item.ProductItemView;

public class ProductInfoAdapter extends UBaseListAdapter {

	public ProductInfoAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductItemView view = new ProductItemView(context, null);
		Object vo = getItem(position);
		// A null item returns the incoming convertView, which may itself be null.
		if (vo != null) {
			view.setData(vo);
			view.setCallHandler(this.callBackHandler);
			convertView = view;
		}
		return convertView;
	}

}
