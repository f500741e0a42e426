/*
 * List adapter that shows each item as a ProductCardView. It reuses recycled cards through a
 * ProductItemHolder kept in the view tag.
 */
package com.talnetra.app.fragment.brand;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.ProductCardView;
import com.talnetra.app.vo.ProductClsCommonSearchFilter;

/**
 * 浏览的品牌单品列表
 */
public class BrandProductsAdapter extends BaseListAdapter{

	final BrandProductsFragment fragment;

	public BrandProductsAdapter(BrandProductsFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Items are cast to ProductClsCommonSearchFilter, so the data set must hold only that type
		// or the cast throws.
		ProductClsCommonSearchFilter vo = (ProductClsCommonSearchFilter) getItem(position);
		ProductItemHolder viewHolder = null;
		
		// A new card is built only when no recycled view is offered. Otherwise the holder in the
		// tag is reused, which assumes every convertView came from this adapter.
		if (convertView == null) {
			viewHolder = new ProductItemHolder();
			convertView = new ProductCardView(context, null);
			viewHolder.productCard = (ProductCardView) convertView;
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ProductItemHolder) convertView.getTag();

		viewHolder.productCard.deliver(vo);
		return convertView;
	}

}
