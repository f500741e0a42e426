/*
 * Adapter for ProductsFragment that shows each ClsInfo item in a ProductCardView. A card is
 * created only when no recycled view is given; otherwise the card in the tag's ClassItemHolder is
 * reused.
 */
package com.talnetra.app.fragment.brand;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.ProductCardView;
import com.talnetra.app.vo.ClsInfo;

/**
 * 浏览的商品列表
 */
class ClassListAdapter extends BaseListAdapter {
	final ProductsFragment fragment;
	private Context viewContext;

	public ClassListAdapter(ProductsFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
		this.viewContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassItemHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ClassItemHolder();
			convertView = new ProductCardView(context, null);
			viewHolder.productCard = (ProductCardView) convertView;
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ClassItemHolder) convertView.getTag();

		// Items must be ClsInfo or the cast throws.
		ClsInfo vo = (ClsInfo) getItem(position);
		viewHolder.productCard.deliver(vo);
		return convertView;
	}

}
